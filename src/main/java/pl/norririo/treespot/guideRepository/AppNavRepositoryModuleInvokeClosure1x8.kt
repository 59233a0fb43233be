/*
 * Koin factory function that builds a TripDetailBridgeRepository, resolving all five of its
 * repository dependencies from the scope by type and ignoring the passed parameters.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.item.TripDetailBridgeRepository

internal object AppNavRepositoryModuleInvokeClosure1x8 : (Scope, ParametersHolder) -> TripDetailBridgeRepository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TripDetailBridgeRepository {
        // Each scope.get call takes its type from the named constructor argument, so a missing
        // definition throws when this runs.
        return TripDetailBridgeRepository(
            placeRepository = scope.get(),
            itemMultimediaRepository = scope.get(),
            styledSegmentsRepository = scope.get(),
            paramRepository = scope.get(),
            categoryRepository = scope.get()
        )
    }

}
