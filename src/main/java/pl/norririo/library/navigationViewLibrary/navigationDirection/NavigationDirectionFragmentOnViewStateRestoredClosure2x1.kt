/*
 * Turns each one-off view event into an action on the fragment. The action is either a map update
 * posted with postOnMap or a toast. Camera and marker changes go through postOnMap, so they take
 * effect when the map is ready rather than at the moment the event arrives.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.toast
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate

internal class NavigationDirectionFragmentOnViewStateRestoredClosure2x1(private val fragment: NavigationDirectionFragment) : FlowCollector<NavigationDirectionViewEvent> {
    override suspend fun emit(value: NavigationDirectionViewEvent) {
        when (value) {
            is NavigationDirectionViewEvent.ShowRoute -> fragment.mapView.postOnMap {
                // Fits the camera to all route points with 48 dp of padding, converted to pixels
                // for the current context, and animates the move.
                it.updateCamera(CameraPositionUpdate.ToPointList(value.track, fragment.requireContext().dip(48), animate = true))
            }

            // Both error events only show a translated message; they do not touch the map.
            NavigationDirectionViewEvent.CannotMoveCamera -> fragment.toast(R.string.msg_location_error)

            NavigationDirectionViewEvent.CannotStartListIsEmpty -> fragment.toast(R.string.msg_route_is_empty)

            is NavigationDirectionViewEvent.MoveCamera -> {
                // The user marker is shown only after the camera update, inside the same posted
                // block.
                fragment.mapView.postOnMap {
                    it.updateCamera(CameraPositionUpdate.ToPoint(value.position, animate = true))
                    fragment.showUserMarker()
                }
            }

            is NavigationDirectionViewEvent.AttractStartMarkerToRoute -> fragment.mapView.postOnMap {
                // Redraws marker A at the position supplied by the event; the
                // AttractEndMarkerToRoute case does the same for marker B.
                fragment.drawMarkerA(it, value.position)
            }

            is NavigationDirectionViewEvent.AttractEndMarkerToRoute -> fragment.mapView.postOnMap {
                fragment.drawMarkerB(it, value.position)
            }
        }
    }
}
