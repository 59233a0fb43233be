/*
 * Turns user actions on the quest map into one-off view events. A selection request reads the
 * selected id, the available ids and a factory from the repository. Choosing a tile stores its id
 * and then announces the new tile. Both paths run in viewModelScope and publish through one shared
 * EventFlow.
 */
package pl.norririo.treespot.featureQuest.game.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.androidMapEngine.tile.row.MapTileRow
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository

internal class QuestGameMapViewModel(
    val repository: MapTileRepository
) : ViewModel() {

    private val mutableViewEvent = EventFlow<QuestGameMapViewEvent>()

    val viewEvent: Flow<QuestGameMapViewEvent> = mutableViewEvent.asFlow()

    fun tileSelectionRequested() {
        // Captured before launching so the selection shown matches the moment of the request
        val selectedId = repository.getSelectedId()
        viewModelScope.launch {
            val availableTiles = repository.getAvailableIds()
            val factory = repository.getFactory()
            val event = QuestGameMapViewEvent.ShowMapTileSelection(
                selectedId,
                availableTiles,
                factory
            )

            mutableViewEvent.emitEvent(event)
        }
    }

    /**
     * The id is saved before the event is emitted, so a later selection request reads this tile as
     * selected; the returned Job lets callers wait for or cancel the work.
     */
    fun newTile(mapTile: MapTileRow): Job = viewModelScope.launch {
        repository.selected(mapTile.id)
        mutableViewEvent.emitEvent(QuestGameMapViewEvent.TileChanged(mapTile.mapTile))
    }
}
