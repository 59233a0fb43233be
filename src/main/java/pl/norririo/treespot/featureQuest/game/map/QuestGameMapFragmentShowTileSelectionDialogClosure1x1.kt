package pl.norririo.treespot.featureQuest.game.map

import pl.norririo.androidMapEngine.tile.row.MapTileRow

internal class QuestGameMapFragmentShowTileSelectionDialogClosure1x1(
    private val fragment: QuestGameMapFragment
) : (MapTileRow) -> Unit {
    /**
     * Passes the selected map tile to the view model.
     */
    override fun invoke(tile: MapTileRow) {
        fragment.viewModel.newTile(tile)
    }
}
