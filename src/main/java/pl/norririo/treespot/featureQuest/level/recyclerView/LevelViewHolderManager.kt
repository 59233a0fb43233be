/*
 * Tells the list that every level uses a single row type and creates a LevelViewHolder from
 * row_level for it.
 */
package pl.norririo.treespot.featureQuest.level.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.questCommon.questLevel.QuestLevel

internal class LevelViewHolderManager : ViewHolderManager<QuestLevel>() {

    override fun getType(item: QuestLevel, position: Int): Int {
        // Always 0, since all rows share one layout.
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<QuestLevel> {
        // Inflated with the parent for layout params but not attached; the RecyclerView attaches
        // it.
        return inflater
            .inflate(R.layout.row_level, parent, false)
            .let { LevelViewHolder(itemView = it) }
    }
}
