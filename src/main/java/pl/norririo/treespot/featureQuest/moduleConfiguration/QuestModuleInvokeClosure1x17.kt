/*
 * Assembles a QuestStateDownloadService for Koin from the Ktor HttpClient and the QuestSaver, both
 * resolved from the calling scope.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.questUserAccount.signIn.model.QuestSaver
import pl.norririo.treespot.featureQuest.questState.QuestStateDownloadService

internal object QuestModuleInvokeClosure1x17 : Function2<Scope, ParametersHolder, QuestStateDownloadService> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestStateDownloadService {
        // Both dependencies come from the Koin graph, so the service uses whatever HttpClient
        // definition the graph provides rather than creating its own client.
        return QuestStateDownloadService (
            httpClient = scope.get<HttpClient>(),
            questSaver = scope.get<QuestSaver>()
        )
    }
}
