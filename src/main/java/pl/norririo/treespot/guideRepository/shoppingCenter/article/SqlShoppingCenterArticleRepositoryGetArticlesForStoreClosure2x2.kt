/*
 * Stateless function object that passes the given field name as-is to SortOption.DESC, giving
 * descending order for any name.
 */
package pl.norririo.treespot.guideRepository.shoppingCenter.article

import pl.norririo.library.sqlbuilder.sorter.SortOption

internal object SqlShoppingCenterArticleRepositoryGetArticlesForStoreClosure2x2 : (String) -> SortOption {
    override fun invoke(param: String): SortOption = SortOption.DESC(param)
}
