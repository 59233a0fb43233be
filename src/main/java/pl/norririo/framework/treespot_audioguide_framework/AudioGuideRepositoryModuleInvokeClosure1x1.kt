/*
 * Koin definition function that builds an AppAudioGuideRepository from the scope's
 * AudioguideManager whenever the repository is resolved.
 */
package pl.norririo.framework.treespot_audioguide_framework

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.treespot_audioguide_framework.repository.AppAudioGuideRepository
import pl.norririo.library.audioManagerLibrary.manager.AudioguideManager

internal object AudioGuideRepositoryModuleInvokeClosure1x1 :
    (Scope, ParametersHolder) -> AppAudioGuideRepository {
    /**
     * The passed parameters are ignored; scope.get throws if no AudioguideManager is registered in
     * the Koin graph.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppAudioGuideRepository =
        AppAudioGuideRepository(
            scope.get<AudioguideManager>()
        )
}
