/*
 * Events the quest map view model sends to its view: either a request to offer tile choices around
 * the current selection, or a newly applied tile.
 */
package pl.norririo.treespot.featureQuest.game.map

import pl.norririo.androidMapEngine.tile.id.MapTileId
import pl.norririo.androidMapEngine.tile.row.factory.MapTileFactory
import pl.norririo.mapEngine.tile.MapTile

sealed class QuestGameMapViewEvent {
    class ShowMapTileSelection(
        val selectedTile: MapTileId,
        val availableTiles: List<MapTileId>,
        val factory: MapTileFactory
    ) : QuestGameMapViewEvent()
    class TileChanged(val mapTile: MapTile) : QuestGameMapViewEvent()
}
