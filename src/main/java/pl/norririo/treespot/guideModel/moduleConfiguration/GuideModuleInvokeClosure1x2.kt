package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.trip.modifier.TripModifiersViewModel

/**
 * Koin definition body building TripModifiersViewModel from one scope-resolved dependency,
 * inferred by type.
 */
internal object GuideModuleInvokeClosure1x2 : (Scope, ParametersHolder) -> TripModifiersViewModel {
    /**
     * Parameters passed at injection are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TripModifiersViewModel = TripModifiersViewModel(scope.get())
}
