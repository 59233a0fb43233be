/*
 * Sealed set of HUD events. Each subclass carries the data its receiver needs, so a when over them
 * can be exhaustive.
 */
package pl.norririo.componentMainMap.features.map.hud

import pl.norririo.androidMapEngine.tile.id.MapTileId
import pl.norririo.androidMapEngine.tile.row.factory.MapTileFactory

sealed class MainMapHudEvents {
    class ShowMapTileSelection(val selectedTile: MapTileId,val availableTiles: List<MapTileId>,val factory: MapTileFactory ) : MainMapHudEvents()
    class ChangeClickOnMapInfoVisibility(var isSelecting: Boolean) : MainMapHudEvents()

    /**
     * Carries no data, so one shared instance serves every emission.
     */
    object CloseSelectingInfo : MainMapHudEvents()
    class ButtonsVisibilityChanged(val isVisible: Boolean) : MainMapHudEvents()
}
