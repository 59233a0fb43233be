/*
 * A recycler view of quests with a second initialize form that runs the base setup with the given
 * view holders and layout manager and then attaches the given SnapHelper to this list, so
 * scrolling stops at the positions the helper picks.
 */
package pl.norririo.treespot.questCommon.quest.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.SnapHelper
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.questCommon.quest.Quest

/**
 * List of quests.
 */
class QuestList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<Quest>(context, attrs) {

    /** Initializes the list whose rows stop at the positions [snapHelper] picks. */
    fun initialize(
        viewHolderManager: ViewHolderManager<out Quest>,
        layoutManager: LayoutManager,
        snapHelper: SnapHelper
    ) {
        initialize(viewHolderManager, layoutManager)
        snapHelper.attachToRecyclerView(this)
    }
}
