/*
 * Forwards a dragged marker's new position to the view model. The marker's tag decides whether the
 * end marker or the user marker is updated.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import pl.norririo.mapEngine.marker.Marker

internal class NavigationDirectionFragmentOnViewStateRestoredClosure6x1(private val fragment: NavigationDirectionFragment) : (Marker)->Unit {
    override fun invoke(marker: Marker) {
        val position = marker.position
        // Only the tag "endMarker" counts as the end marker. Any other tag, including null, is
        // treated as the user marker.
        when (marker.tag) {
            "endMarker" -> fragment.viewModel.endMarkerDragged(position)
            else -> fragment.viewModel.userMarkerDragged(position)
        }
    }
}
