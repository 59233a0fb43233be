/*
 * Wraps a located object with its position along the route and delegates LatLngAlt to it. The
 * wrapper also holds progress state for that object: the checkpoints seen and whether the user
 * arrived. `from` builds the wrappers for a list and sorts them by route percent. It then links
 * each one to nearby objects further along, so state updates made on one object can spread to
 * those neighbours.
 */
package pl.norririo.library.navigationEngine.objectOnRoute

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.NavigationCalculator
import pl.norririo.library.navigationEngine.math.dataStructure.PercentOfRoute
import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.units.distance.Distance

data class ObjectOnRoute<ObjType : LatLngAlt>(
    val obj: ObjType,
    val percentOfRoute: PercentOfRoute,
    val visitedCheckpoints: MutableSet<Checkpoint> = mutableSetOf()
) : LatLngAlt by obj {
    //It needs to be saved will checking for arriveAt each location update.
    internal var userDidArrivedAtObj: Boolean = false

    /**
     * Declared in the body, so it is left out of the data-class equals, hashCode and copy.
     */
    var relatedObjects: List<ObjectOnRoute<ObjType>> = emptyList()

    companion object {
        fun <ObjType : LatLngAlt> from(
            objects: List<ObjType>,
            calculator: NavigationCalculator,
            minDistanceForRelated: Distance
        ): List<ObjectOnRoute<ObjType>> {
            // Objects ordered by their position along the route
            val objectsOnRoute =
                objects.map {
                    ObjectOnRoute(it, calculator.getPercent(it))
                }.sortedBy { it.percentOfRoute }

            // Each object is filtered against the full sorted list, so this runs only after every
            // percent is known.
            objectsOnRoute.forEach {
                it.setRelatedObjects(objectsOnRoute, minDistanceForRelated)
            }
            return objectsOnRoute
        }

        private fun <ObjType : LatLngAlt> ObjectOnRoute<ObjType>.setRelatedObjects(
            list: List<ObjectOnRoute<ObjType>>,
            minimumDistanceForRelatedAttractions: Distance
        ) {
            // Only objects strictly ahead and strictly closer than the limit qualify. For example,
            // with A at 10%, B at 20% and 50 m from A, and a 100 m limit, A gets [B] and B gets
            // []. Objects at the same percent are never related.
            relatedObjects = list
                .filter { it.percentOfRoute > percentOfRoute }
                .filter { it.obj.distanceToPoint(obj) < minimumDistanceForRelatedAttractions }
        }
    }
}
