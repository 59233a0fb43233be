/*
 * Creates a QuestGameMapViewModel for Koin with the MapTileRepository resolved from the calling
 * scope. The map view model therefore uses whichever tile repository the Koin graph registers for
 * that type.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository
import pl.norririo.treespot.featureQuest.game.map.QuestGameMapViewModel

internal object QuestModuleInvokeClosure1x12 : Function2<Scope, ParametersHolder, QuestGameMapViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestGameMapViewModel {
        return QuestGameMapViewModel (
            repository = scope.get<MapTileRepository>()
        )
    }
}
