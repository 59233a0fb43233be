package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Details of the guide's articles as the application shows them.
 */
interface AppArticleDetailRepository {

    suspend fun getArticleDetail(itemId: ItemId): AppArticleDetail
}
