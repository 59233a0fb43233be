/*
 * Events the map view model emits for the map view to act on, from clicks to camera moves, tile
 * changes and loaded segments.
 */
package pl.norririo.componentMainMap.features.map

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.cameraUpdate.CameraPosition
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateSequence
import pl.norririo.mapEngine.tile.MapTile
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.segment.selected.SelectedSegments

/**
 * Events of the [MainMapViewModel].
 */
sealed class MainMapEvent {

    /** The map was clicked where no trail passes */
    class MapClicked(val latLng: LatLng) : MainMapEvent()

    /**
     * Emitted only after the map's first idle, so a map is there to collect it.
     */
    class UpdateCamera(val cameraUpdateSequence: CameraUpdateSequence) : MainMapEvent()

    class TileChanged(val mapTile: MapTile) : MainMapEvent()

    class MapIdle(val cameraPosition: CameraPosition) : MainMapEvent()

    /** The map was clicked on trails */
    class ClickedInSegments(val selectedSegments: SelectedSegments) : MainMapEvent()

    /**
     * Emitted by loadTrailNetwork before the network is drawn with the new modifiers.
     */
    class SegmentsLoaded(val segments: List<MapSegment>) : MainMapEvent()
}
