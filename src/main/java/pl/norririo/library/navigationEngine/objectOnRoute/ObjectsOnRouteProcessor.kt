/*
 * Builds per-update snapshots of a route's attractions and instructions from the user's
 * LocationOnRoute. Both lists are placed on one calculator over the trace when the processor is
 * created; each process call pairs every object with its distance to the user, wraps it into an
 * on-route value with related objects linked, finds the next index, and only then advances each
 * object's stored state, so the snapshot reflects state from before this update.
 */
package pl.norririo.library.navigationEngine.objectOnRoute

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.navigationEngine.math.NavigationCalculator
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.attraction.AttractionsOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.instruction.InstructionOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.instruction.InstructionsOnRoute
import pl.norririo.library.units.distance.Distance

/**
 * Follows the attractions and the instructions of a route: their distance from the user,
 * the checkpoints the user has passed and which of them comes next.
 */
internal class ObjectsOnRouteProcessor(
    routeForNavigation: RouteForNavigation,
    private val configuration: NavigationConfiguration,
) {

    /**
     * One calculator serves object placement at construction and distance conversion in
     * distanceTo, so both use the same trace length.
     */
    private val calculator = NavigationCalculator(routeForNavigation.trace)

    /**
     * Built once; the order of this list fixes the indexes in every AttractionsOnRoute returned.
     */
    private val attractions = ObjectOnRoute.from(
        objects = routeForNavigation.attractions,
        calculator = calculator,
        minDistanceForRelated = configuration.pointsOnMapConfiguration.minimumDistanceForRelatedObjects,
    )

    private val instructions = ObjectOnRoute.from(
        objects = routeForNavigation.instructions,
        calculator = calculator,
        minDistanceForRelated = configuration.pointsOnMapConfiguration.minimumDistanceForRelatedObjects,
    )

    fun processAttractionsBasedOn(locationOnRoute: LocationOnRoute): AttractionsOnRoute {
        val inRelation = inRelationTo(attractions, locationOnRoute)
        val attractionsOnRoute = inRelation.map { objectInRelation ->
            val objOnRoute = objectInRelation.objOnRoute
            // Expected duration assumes the configured average speed over distanceTo.
            AttractionOnRoute(
                attraction = objOnRoute.obj,
                percentOfRoute = objOnRoute.percentOfRoute,
                distanceTo = objectInRelation.distanceToLocation,
                expectedDuration = objectInRelation.distanceToLocation.withSpeed(configuration.averageSpeed),
                reachedCheckpoints = objOnRoute.visitedCheckpoints.toList(),
                relatedAttractions = objOnRoute.relatedObjects.map { it.obj },
                wasVisited = objOnRoute.userDidArrivedAtObj,
            )
        }
        // A second pass is needed because related values can only be linked once every on-route
        // value exists; each related ObjectOnRoute is found by identity in attractions, whose
        // order matches attractionsOnRoute.
        attractionsOnRoute.forEachIndexed { index, attractionOnRoute ->
            attractionOnRoute.relatedAttractionsOnRoute = attractions[index].relatedObjects.map { related ->
                attractionsOnRoute[attractions.indexOfFirst { it === related }]
            }
        }
        // The next index is taken before updateState, so arrival flags from this update affect
        // only the next call.
        val nextIndex = nextIndex(inRelation, locationOnRoute)
        inRelation.forEach { it.updateState(configuration) }
        // With no upcoming attraction nextIndex is -1 and nextOrLast falls back to the last index,
        // itself -1 when the list is empty.
        return AttractionsOnRoute(
            nextAttractionIndex = nextIndex,
            nextOrLastAttractionIndex = if (nextIndex == -1) attractionsOnRoute.lastIndex else nextIndex,
            allAttractions = attractionsOnRoute,
        )
    }

    /**
     * Same steps as for attractions, applied to the instructions list; the next index is stored as
     * closestInstructionIndex.
     */
    fun processInstructionsBasedOn(locationOnRoute: LocationOnRoute): InstructionsOnRoute {
        val inRelation = inRelationTo(instructions, locationOnRoute)
        val instructionsOnRoute = inRelation.map { objectInRelation ->
            val objOnRoute = objectInRelation.objOnRoute
            InstructionOnRoute(
                instruction = objOnRoute.obj,
                percentOfRoute = objOnRoute.percentOfRoute,
                distanceTo = objectInRelation.distanceToLocation,
                expectedDuration = objectInRelation.distanceToLocation.withSpeed(configuration.averageSpeed),
                reachedCheckpoints = objOnRoute.visitedCheckpoints.toList(),
                relatedInstructions = objOnRoute.relatedObjects.map { it.obj },
                wasVisited = objOnRoute.userDidArrivedAtObj,
            )
        }
        instructionsOnRoute.forEachIndexed { index, instructionOnRoute ->
            instructionOnRoute.relatedInstructionsOnRoute = instructions[index].relatedObjects.map { related ->
                instructionsOnRoute[instructions.indexOfFirst { it === related }]
            }
        }
        val nextIndex = nextIndex(inRelation, locationOnRoute)
        inRelation.forEach { it.updateState(configuration) }
        return InstructionsOnRoute(
            closestInstructionIndex = nextIndex,
            nextOrLastInstructionIndex = if (nextIndex == -1) instructionsOnRoute.lastIndex else nextIndex,
            allInstructions = instructionsOnRoute,
        )
    }

    /**
     * Pairs each object with its distance to the user, keeping list order so indexes match the
     * objects list.
     */
    private fun <ObjType : LatLngAlt> inRelationTo(
        objects: List<ObjectOnRoute<ObjType>>,
        locationOnRoute: LocationOnRoute,
    ): List<ObjectOnRouteInRelationToLocation<ObjType>> = objects.map { objOnRoute ->
        ObjectOnRouteInRelationToLocation(objOnRoute, distanceTo(objOnRoute, locationOnRoute))
    }

    // Along the route for a point ahead, but never less than the straight line to it
    private fun distanceTo(objOnRoute: ObjectOnRoute<*>, locationOnRoute: LocationOnRoute): Distance {
        // Distance along the route from the user to the object; negative once the object is
        // behind.
        val alongRoute = calculator.getDistance(objOnRoute.percentOfRoute) -
            locationOnRoute.distanceFromStart.distanceOnRoute
        val straightLine = objOnRoute.distanceToPoint(locationOnRoute.location.position)
        return maxOf(alongRoute, straightLine)
    }

    // The first point not visited yet that is ahead of the user or that the user is just arriving at
    private fun <ObjType : LatLngAlt> nextIndex(
        inRelation: List<ObjectOnRouteInRelationToLocation<ObjType>>,
        locationOnRoute: LocationOnRoute,
    ): Int = inRelation.indexOfFirst { objectInRelation ->
        !objectInRelation.objOnRoute.userDidArrivedAtObj && (
            objectInRelation.isAheadOf(locationOnRoute.percentOfRoute) ||
                objectInRelation.distanceToLocation < configuration.arriveAtMargin
            )
    }
}
