/*
 * Supplies the view holders for the quest thumbnail list: every item gets the same view type and a
 * QuestViewHolder built over the thumbnail row layout.
 */
package pl.norririo.treespot.featureQuest.list.thumbnail

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.list.recyclerView.QuestViewHolder
import pl.norririo.treespot.questCommon.quest.Quest

internal class QuestThumbnailViewHolderManager :
    ViewHolderManager<Quest>() {

    override fun getType(item: Quest, position: Int): Int {
        // The type is a single constant, so all rows share one layout whatever the item or
        // position.
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): BaseViewHolder<Quest> {
        // Inflated with attachToRoot set to false, which leaves attaching the row to the list
        // itself.
        return layoutInflater
            .inflate(R.layout.row_thumbnail_quest, parent, false)
            .let { QuestViewHolder(itemView = it) }
    }
}
