/*
 * Creates article rows from the thumbnail row layout and wraps each one in an ArticleViewHolder.
 */
package pl.norririo.treespot.guideUi.article.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.guideUi.R

class ThumbnailArticleViewHolderManager: ViewHolderManager<AppArticle>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<AppArticle> {
        val itemView = inflater.inflate(R.layout.row_thumbnail_article, parent, false)
        return ArticleViewHolder(itemView)
    }

    /**
     * Every item reports type 0, so all articles share one row kind and createViewHolder can
     * ignore viewType.
     */
    override fun getType(item: AppArticle, position: Int): Int = 0
}
