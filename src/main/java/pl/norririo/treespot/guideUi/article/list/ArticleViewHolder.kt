/*
 * Binds an AppArticle to a list row. The image and name are filled by shared loader functions. The
 * date is shown in "dd MMM yyyy" form only when three things hold: the row layout has a date view,
 * the article has an add date, and the entity's showDate flag is set.
 */
package pl.norririo.treespot.guideUi.article.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.text.SimpleDateFormat
import pl.norririo.library.androidUtilsLibrary.toDefaultString
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.item.loadItemImage
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName

class ArticleViewHolder(itemView: View): BaseViewHolder<AppArticle>(itemView) {

    private val photoView: ImageView = itemView.findViewById(R.id.item_image)
    private val nameView: TextView = itemView.findViewById(R.id.item_name)
    /**
     * Nullable because findViewById returns null for layouts without item_date, and in that case
     * loadItemDate does nothing.
     */
    private val dateView: TextView? = itemView.findViewById(R.id.item_date)

    override fun bind(position: Int, entity: AppArticle) {
        with(itemView) {
            loadItemImage(entity, photoView)
            loadItemName(entity, nameView)
            loadItemDate(entity, dateView)
        }
    }

    private fun loadItemDate(entity: AppArticle, dateView: TextView?) {
        if (dateView == null) return

        // Hiding the view here keeps a reused row from still showing a date from an earlier bind.
        if (entity.article.dateAdd == null || !entity.showDate) {
            dateView.hideView()
        } else {
            dateView.showView()
            SimpleDateFormat("dd MMM yyyy").let {
                dateView.text = entity.article.dateAdd?.toDefaultString(it)
            }
        }
    }
}
