/*
 * Builds a QuestRelatedItemsRepository for Koin by combining the quest relation repository with
 * the app's place and article repositories, all resolved from the calling scope.
 * QuestModuleInvokeClosure1x3 asks the scope for this repository when it creates
 * QuestDetailViewModel. A definition for it, such as this one, must therefore be in the graph
 * wherever the detail view model is resolved.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.featureQuest.detail.QuestRelatedItemsRepository
import pl.norririo.treespot.questCommon.quest.relation.QuestRelationRepository

internal object QuestModuleInvokeClosure1x2 : Function2<Scope, ParametersHolder, QuestRelatedItemsRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestRelatedItemsRepository {
        return QuestRelatedItemsRepository (
            questRelation = scope.get<QuestRelationRepository>(),
            appPlaceRepository = scope.get<AppPlaceRepository>(),
            appArticleRepository = scope.get<AppArticleRepository>()
        )
    }
}
