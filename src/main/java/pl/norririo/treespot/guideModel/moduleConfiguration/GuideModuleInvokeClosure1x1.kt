package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.place.modifier.PlaceModifiersViewModel

/**
 * Koin definition body that builds PlaceModifiersViewModel; its only constructor argument is
 * resolved from the scope by inferred type.
 */
internal object GuideModuleInvokeClosure1x1 : (Scope, ParametersHolder) -> PlaceModifiersViewModel {
    /**
     * The parameters holder is not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlaceModifiersViewModel = PlaceModifiersViewModel(scope.get())
}
