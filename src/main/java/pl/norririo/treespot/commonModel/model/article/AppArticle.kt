/*
 * Wraps a shared Article, serving every BaseItem member from it, and adds a mutable showDate flag.
 */
package pl.norririo.treespot.commonModel.model.article

import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.item.BaseItem

data class AppArticle(
    val article: Article,
    var showDate: Boolean = false
) : BaseItem by article {

    /**
     * Two wrappers of the same article are unequal when their showDate flags differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppArticle) return false

        if (article != other.article) return false
        return showDate == other.showDate
    }

    override fun hashCode(): Int {
        var result = article.hashCode()
        result = 31 * result + showDate.hashCode()
        return result
    }
}
