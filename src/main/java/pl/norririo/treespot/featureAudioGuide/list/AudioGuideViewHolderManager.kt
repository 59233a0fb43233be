/*
 * Creates the list's row holders by pairing each view type index with a layout and a click action.
 * getType reads the index from the item's viewType, and createViewHolder maps it to a layout: the
 * row_*_header layouts (0, 2, 4) get an empty action. Row_current_audioguide (1) sends clicks to
 * onItemSkip, and row_audioguide and row_visited_audioguide (3, 5) send them to onItemClicked. Any
 * other index falls back to row_audioguide with onItemClicked.
 */
package pl.norririo.treespot.featureAudioGuide.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureAudioGuide.R
import pl.norririo.treespot.featureAudioGuide.list.viewData.AudioListView
import pl.norririo.treespot.guideCommon.item.ItemId

internal class AudioGuideViewHolderManager(
    private val context: Context,
    val onItemSkip: (ItemId) -> Unit,
    val onItemClicked: (ItemId) -> Unit
) : ViewHolderManager<AudioListView>() {

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<out AudioListView> {
        // Each branch inflates with parent so that layout params apply, but with attachToRoot
        // false, because the RecyclerView attaches the row itself.
        return when (viewType) {
            // The empty action drops any click reported for this row.
            0 ->
                AudioGuideViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.row_current_header, parent, false)
                ) { }
            // On this layout the action skips the item rather than opening it.
            1 ->
                AudioGuideViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.row_current_audioguide, parent, false)
                ) { onItemSkip(it) }
            2 ->
                AudioGuideViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.row_other_header, parent, false)
                ) { }
            3 ->
                AudioGuideViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.row_audioguide, parent, false)
                ) { onItemClicked(it) }
            4 ->
                AudioGuideViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.row_visited_header, parent, false)
                ) { }
            5 ->
                AudioGuideViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.row_visited_audioguide, parent, false)
                ) { onItemClicked(it) }
            else ->
                AudioGuideViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.row_audioguide, parent, false)
                ) { onItemClicked(it) }
        }
    }

    /**
     * The index must match a branch above, so an item with index 5 gets row_visited_audioguide
     * with onItemClicked.
     */
    override fun getType(item: AudioListView, position: Int): Int {
        return item.viewType.index
    }
}
