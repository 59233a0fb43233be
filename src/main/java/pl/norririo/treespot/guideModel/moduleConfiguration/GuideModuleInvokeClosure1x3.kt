package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel

/**
 * Koin definition body building ArticleListViewModel from one scope-resolved dependency, inferred
 * by type.
 */
internal object GuideModuleInvokeClosure1x3 : (Scope, ParametersHolder) -> ArticleListViewModel {
    /**
     * Parameters passed at injection are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleListViewModel = ArticleListViewModel(scope.get())
}
