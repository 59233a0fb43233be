/*
 * Koin factory function that builds the SegmentStorage as a GpxSegmentStorage, resolving its HTTP
 * client and trip repository from the given scope.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideCommon.segment.storage.SegmentStorage
import pl.norririo.treespot.guideRepository.segment.storage.GpxSegmentStorage

internal object AppNavRepositoryModuleInvokeClosure1x40 : (Scope, ParametersHolder) -> SegmentStorage {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SegmentStorage {
        // Each scope.get infers its type from the parameter, so a missing definition makes
        // resolution fail.
        return GpxSegmentStorage(
            httpClient = scope.get(),
            tripRepository = scope.get()
        )
    }

}
