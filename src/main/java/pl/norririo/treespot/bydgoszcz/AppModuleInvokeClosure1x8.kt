/*
 * Koin definition for the category list view model: each of its four repositories is resolved from
 * the scope by type, and the definition parameters are ignored.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.bydgoszcz.categories.CategoryListViewModel

object AppModuleInvokeClosure1x8 : (Scope, ParametersHolder) -> CategoryListViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CategoryListViewModel {
        return CategoryListViewModel(
            categoryRepository = scope.get(),
            appPlaceRepository = scope.get(),
            appEventRepository = scope.get(),
            favouritesRepository = scope.get(),
        )
    }
}
