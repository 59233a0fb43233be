/*
 * Reducers that turn navigation events into a new NavigationDirectionViewState, each taking the
 * previous state in toViewState and returning a copy. LoadTrack stores the full track and flags it
 * as a loop when its ends are close. ReloadPositions, CheckIfShouldReverseRoute and
 * ReverseSelectedRoute cut the selected route between the user and end positions, reversing
 * fullRoute and flipping isFullRouteReversed when the direction changes. The shared helpers
 * project both positions onto the track, find their segments and splice the points between them,
 * and any exception while building falls back to an empty route.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.segment.Segment
import pl.norririo.library.latLngAlt.segment.findClosestPoint
import pl.norririo.library.latLngAlt.segment.findClosestSegment
import pl.norririo.library.latLngAlt.segment.getSegments
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.units.distance.meters

sealed class NavigationDirectionViewResult : ViewResult<NavigationDirectionViewState> {
    data object CheckIfShouldReverseRoute : NavigationDirectionViewResult() {
        override fun toViewState(lastState: NavigationDirectionViewState): NavigationDirectionViewState {
            // Without a user position there is nothing to measure progress against, so the state
            // is kept.
            val userPosition = lastState.userPosition ?: return lastState

            val segment = lastState.fullRoute.findClosestSegment(userPosition) ?: return lastState
            val segmentStartIndex = segment.index
            val totalRouteSize = lastState.fullRoute.size
            // Progress is the start index of the closest segment over the point count, e.g.
            // segment 96 on a 100-point route gives 0.96.
            val percentOfReachedRoute = segmentStartIndex.toDouble() / totalRouteSize

            // Past 95% the user is treated as being at the far end, so the route is flipped and
            // the selected route is rebuilt from the user's position.
            if (percentOfReachedRoute > 0.95) {
                val reversedRoute = lastState.fullRoute.reversed()

                // The last point of the reversed list is the original first point, which becomes
                // the new destination.
                val newEndPosition = reversedRoute.last()

                return lastState.copy(
                    selectedRoute = createSelectedRouteOrEmpty(
                        track = reversedRoute,
                        isLoop = lastState.isLoopRoute,
                        userPosition = userPosition,
                        endPosition = newEndPosition
                    ),
                    isFullRouteReversed = !lastState.isFullRouteReversed,
                    fullRoute = reversedRoute,
                    endPosition = newEndPosition,
                )
            } else {
                return lastState
            }
        }
    }

    data object ReverseSelectedRoute : NavigationDirectionViewResult() {
        override fun toViewState(lastState: NavigationDirectionViewState): NavigationDirectionViewState {
            // Swaps the two positions as they are, including nulls, and reverses both lists
            // without recomputing the selected route.
            val startPosition = lastState.userPosition
            val endPosition = lastState.endPosition

            return lastState.copy(
                userPosition = endPosition,
                endPosition = startPosition,
                selectedRoute = lastState.selectedRoute.reversed(),
                fullRoute = lastState.fullRoute.reversed(),
                isFullRouteReversed = !lastState.isFullRouteReversed
            )
        }
    }

    /**
     * A null argument means keep the position already in the state; the route ends are used only
     * as a last fallback for computing the route.
     */
    class ReloadPositions(
        private val userPosition: LatLng?,
        private val endPosition: LatLng?,
    ) : NavigationDirectionViewResult() {
        override fun toViewState(lastState: NavigationDirectionViewState): NavigationDirectionViewState {
            val fullRoute = lastState.fullRoute
            // An empty route leaves the state unchanged, since first() and last() below would
            // throw.
            if (fullRoute.isEmpty()) return lastState

            // Fallback order is argument, then stored value, then route end, e.g. a null argument
            // with no stored position uses fullRoute.first().
            val newUserPosition = userPosition ?: lastState.userPosition ?: fullRoute.first()
            val newEndPosition = endPosition ?: lastState.endPosition ?: fullRoute.last()

            // Unlike the values above, these skip the route-end fallback, so a position never set
            // stays null in the stored state.
            val lastUserPosition = this.userPosition ?: lastState.userPosition
            val lastEndPosition = this.endPosition ?: lastState.endPosition

            val userPositionSegment =
                fullRoute.findClosestSegment(newUserPosition) ?: fullRoute.getSegments().first()
            val endPositionSegment =
                fullRoute.findClosestSegment(newEndPosition) ?: fullRoute.getSegments().last()

            return if (lastState.isLoopRoute) {
                // On a loop, an end segment before the user's segment means the route wraps past
                // the track's last point back to its start, e.g. user on segment 8 and end on
                // segment 2.
                if (userPositionSegment.index > endPositionSegment.index) {
                    lastState.copy(
                        selectedRoute = createAlternativeRouteForLoop(
                            track = fullRoute,
                            userPosition = newUserPosition,
                            endPosition = newEndPosition
                        ),
                        userPosition = lastUserPosition,
                        endPosition = lastEndPosition,
                    )
                } else {
                    lastState.copy(
                        selectedRoute = createSelectedRouteOrEmpty(
                            track = fullRoute,
                            isLoop = true,
                            userPosition = newUserPosition,
                            endPosition = newEndPosition
                        ),
                        userPosition = lastUserPosition,
                        endPosition = lastEndPosition,
                    )
                }
            } else {
                // On a linear route an end behind the user cannot be reached going forward, so the
                // track is reversed and the selected route is recomputed on the reversed track.
                if (endPositionSegment.index >= userPositionSegment.index) {
                    lastState.copy(
                        selectedRoute = createSelectedRouteOrEmpty(
                            track = fullRoute,
                            isLoop = false,
                            userPosition = newUserPosition,
                            endPosition = newEndPosition
                        ),
                        userPosition = lastUserPosition,
                        endPosition = lastEndPosition,
                    )
                } else {
                    val reversedRoute = fullRoute.reversed()
                    lastState.copy(
                        selectedRoute = createSelectedRouteOrEmpty(
                            track = reversedRoute,
                            isLoop = false,
                            userPosition = newUserPosition,
                            endPosition = newEndPosition,
                        ),
                        userPosition = lastUserPosition,
                        endPosition = lastEndPosition,
                        fullRoute = reversedRoute,
                        isFullRouteReversed = !lastState.isFullRouteReversed,
                    )
                }
            }
        }

    }

    class LoadTrack(
        private val track: List<LatLngAlt>,
        private val isFootType: Boolean,
    ) : NavigationDirectionViewResult() {
        /**
         * The selected route is built on the new track from the previously stored end position,
         * while the stored endPosition is then reset to the track's last point.
         */
        override fun toViewState(lastState: NavigationDirectionViewState): NavigationDirectionViewState {
            val userPosition = lastState.userPosition
            val firstPoint = track.firstOrNull()
            val lastPoint = track.lastOrNull()
            // An empty track is never a loop; otherwise ends closer than 50 metres count as one.
            val isLoopRoute = firstPoint != null &&
                    lastPoint != null &&
                    firstPoint.distanceToPoint(lastPoint) < 50.meters

            // Without a user position the previous selection is kept, even though fullRoute is
            // replaced.
            val selectedRoute = if (userPosition != null) {
                createSelectedRouteOrEmpty(
                    track = track,
                    isLoop = isLoopRoute,
                    userPosition = lastState.userPosition,
                    endPosition = lastState.endPosition
                )
            } else {
                lastState.selectedRoute
            }
            return lastState.copy(
                selectedRoute = selectedRoute,
                fullRoute = track,
                isLoopRoute = isLoopRoute,
                endPosition = track.lastOrNull(),
                isFootType = this.isFootType,
            )
        }
    }

    /**
     * A null color is stored as is.
     */
    class SetTrackColor(private val color: Int?) : NavigationDirectionViewResult() {
        override fun toViewState(lastState: NavigationDirectionViewState): NavigationDirectionViewState {
            return lastState.copy(
                trackColor = color,
            )
        }
    }

    /**
     * Builds a wrap-around route: projected user point, end of the user's segment, the rest of the
     * track to its last point, the track from its start up to the end segment, that segment's
     * start, then the projected end point.
     */
    protected fun createAlternativeRouteForLoop(
        track: List<LatLngAlt>,
        userPosition: LatLng?,
        endPosition: LatLng?,
    ): List<LatLngAlt> {
        // Fewer than two points give no segment to project onto.
        if (track.size < 2) return emptyList()

        val trackUserPosition = userPosition ?: track.first()
        val trackEndPosition = endPosition ?: track.last()

        val endPositionSegment =
            track.findClosestSegment(trackEndPosition) ?: track.getSegments().last()
        val userPositionSegment =
            track.findClosestSegment(trackUserPosition) ?: track.getSegments().first()

        val projectedEndPosition = track.findClosestPoint(trackEndPosition) ?: endPositionSegment.end
        val projectedUserPosition = track.findClosestPoint(trackUserPosition) ?: userPositionSegment.start

        // Projected points take the altitude of their segment's end point, because
        // findClosestPoint yields only a LatLng.
        val projectedEndPositionAlt = LatLngAlt.create(projectedEndPosition, endPositionSegment.end.altitude)
        val projectedUserPositionAlt = LatLngAlt.create(projectedUserPosition, userPositionSegment.end.altitude)

        // Example with 10 points, user segment 7 and end segment 2: points 8 and 9 follow the
        // user's segment end, then points 0 and 1 precede the end segment start.
        return listOf(projectedUserPositionAlt, userPositionSegment.end) +
                track.subList(
                    userPositionSegment.index + 1,
                    track.size
                ) + track.subList(
            0,
            endPositionSegment.index
        ) + listOf(endPositionSegment.start, projectedEndPositionAlt)
    }

    private fun createSelectedRoute(
        track: List<LatLngAlt>,
        isLoop: Boolean,
        userPosition: LatLng?,
        endPosition: LatLng?,
    ): List<LatLngAlt> {
        if (track.size < 2) return emptyList()

        val trackUserPosition = userPosition ?: track.first()
        val trackEndPosition = endPosition ?: track.last()

        val userPositionSegment =
            track.findClosestSegment(trackUserPosition) ?: track.getSegments().first()
        // For loops the end segment may be moved to the track's last segment, see findLastSegment.
        val endPositionSegment = track.findLastSegment(
            isLoop = isLoop,
            endPosition = trackEndPosition,
        )

        val projectedUserPosition = track.findClosestPoint(trackUserPosition) ?: userPositionSegment.start
        val projectedEndPosition = track.findClosestPoint(trackEndPosition) ?: endPositionSegment.end

        val projectedUserPositionAlt =
            LatLngAlt.create(projectedUserPosition, userPositionSegment.end.altitude)
        val projectedEndPositionAlt =
            LatLngAlt.create(projectedEndPosition, endPositionSegment.end.altitude)

        // Both positions on one segment give a two-point route between their projections.
        return if (endPositionSegment.index == userPositionSegment.index) {
            listOf(
                projectedUserPositionAlt,
                projectedEndPositionAlt
            )
        } else {
            // Example with user segment 2 and end segment 5: the projected user point, segment 2's
            // end, points 3 and 4, segment 5's start, then the projected end point. An end segment
            // index below the user's plus one makes subList throw, which the caller turns into an
            // empty route.
            listOf(projectedUserPositionAlt, userPositionSegment.end) +

                    track.subList(
                        userPositionSegment.index + 1,
                        endPositionSegment.index
                    ) +
                    listOf(endPositionSegment.start, projectedEndPositionAlt)
        }
    }

    /**
     * On a loop the last point lies near the first, so the closest segment to an end near the
     * finish can be the first one; this picks the last segment instead.
     */
    private fun List<LatLngAlt>.findLastSegment(
        isLoop: Boolean,
        endPosition: LatLng,
    ): Segment {
        val endPositionSegment = findClosestSegment(endPosition) ?: this.getSegments().last()

        val distanceToEnd = endPosition.distanceToPoint(last())
        val distanceToEndSegment =
            endPositionSegment.end.distanceToPoint(last())
        val distanceToStartSegment =
            endPositionSegment.start.distanceToPoint(last())

        val closeEnough = 25.meters

        // All of these must hold: a loop, an end within 25 metres of the last point, and one end
        // of the found segment within 25 metres of that last point.
        return if (
            isLoop &&
            distanceToEnd < closeEnough &&
            (distanceToEndSegment < closeEnough || distanceToStartSegment < closeEnough)
        ) {
            this.getSegments().last()
        } else {
            endPositionSegment
        }
    }

    /**
     * Any exception from building the route, such as an out-of-range subList, is caught and yields
     * an empty list.
     */
    protected fun createSelectedRouteOrEmpty(
        track: List<LatLngAlt>,
        isLoop: Boolean,
        userPosition: LatLng?,
        endPosition: LatLng?,
    ): List<LatLngAlt> {
        return runCatching {
            createSelectedRoute(
                track,
                isLoop,
                userPosition,
                endPosition,
            )
        }.getOrDefault(emptyList())
    }
}
