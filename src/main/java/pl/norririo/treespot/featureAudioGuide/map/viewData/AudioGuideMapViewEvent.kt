/*
 * One-off events from the audio-guide map: either a changed map tile, or a request to show tile
 * selection with the current tile, the available tiles and a tile factory.
 */
package pl.norririo.treespot.featureAudioGuide.map.viewData

import pl.norririo.androidMapEngine.tile.id.MapTileId
import pl.norririo.androidMapEngine.tile.row.factory.MapTileFactory
import pl.norririo.mapEngine.tile.MapTile

sealed class AudioGuideMapViewEvent {

    class TileChanged(val mapTile: MapTile) : AudioGuideMapViewEvent()

    class ShowMapTileSelection(
        val selectedTile: MapTileId,
        val availableTiles: List<MapTileId>,
        val factory: MapTileFactory
    ) : AudioGuideMapViewEvent()

}
