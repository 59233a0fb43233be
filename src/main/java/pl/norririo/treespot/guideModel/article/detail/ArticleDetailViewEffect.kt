/*
 * One-off article detail effects: an analytics send carrying an item id and name.
 */
package pl.norririo.treespot.guideModel.article.detail

import pl.norririo.treespot.guideCommon.item.ItemId

sealed class ArticleDetailViewEffect {
    class SendAnalytics(val id: ItemId, val name: String) : ArticleDetailViewEffect()
}
