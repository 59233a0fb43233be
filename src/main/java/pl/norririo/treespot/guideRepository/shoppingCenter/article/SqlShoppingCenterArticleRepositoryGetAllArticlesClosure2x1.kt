/*
 * Maps a sort field name to a descending SortOption, as a reusable stateless function object.
 */
package pl.norririo.treespot.guideRepository.shoppingCenter.article

import pl.norririo.library.sqlbuilder.sorter.SortOption

internal object SqlShoppingCenterArticleRepositoryGetAllArticlesClosure2x1 : (String) -> SortOption {
    override fun invoke(param: String): SortOption = SortOption.DESC(param)

}
