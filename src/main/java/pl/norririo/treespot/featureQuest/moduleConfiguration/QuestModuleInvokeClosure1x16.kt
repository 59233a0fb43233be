/*
 * Gives Koin a new QuestMultimediaDataProvider on each invoke. The provider takes no constructor
 * arguments, so neither the scope nor the parameters affect what is built.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.treespot_quest_framework.settings.offlineDataProviders.QuestMultimediaDataProvider

internal object QuestModuleInvokeClosure1x16 : Function2<Scope, ParametersHolder, QuestMultimediaDataProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestMultimediaDataProvider {
        return QuestMultimediaDataProvider()
    }
}
