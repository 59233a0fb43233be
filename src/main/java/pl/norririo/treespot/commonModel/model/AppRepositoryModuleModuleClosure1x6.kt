/*
 * Serves as a Koin definition factory: given a scope, it builds an AppPlaceDetailRepositoryImpl
 * from the PlaceDetailRepository and OpenScheduleRepository resolved in that scope.
 */
package pl.norririo.treespot.commonModel.model

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepositoryImpl
import pl.norririo.treespot.guideCommon.openSchedule.OpenScheduleRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository

internal object AppRepositoryModuleModuleClosure1x6: (Scope, ParametersHolder) -> AppPlaceDetailRepositoryImpl {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppPlaceDetailRepositoryImpl {
        // The parameters holder is ignored; each scope.get resolves at call time and throws if its
        // type has no definition.
        return AppPlaceDetailRepositoryImpl(
            placeDetailRepository = scope.get<PlaceDetailRepository>(),
            openScheduleRepository = scope.get<OpenScheduleRepository>()
        )
    }
}
