/*
 * DiffUtil rules for the attraction pager's rows, used to work out minimal list updates.
 */
package pl.norririo.library.navigationViewLibrary.attractions

import androidx.recyclerview.widget.DiffUtil

class AttractionDiffCallback : DiffUtil.ItemCallback<AttractionOnRouteRow>() {

    /**
     * Two rows count as the same item when they wrap the same attraction.
     */
    override fun areItemsTheSame(oldItem: AttractionOnRouteRow, newItem: AttractionOnRouteRow): Boolean =
        oldItem.equalsById(newItem)

    override fun areContentsTheSame(oldItem: AttractionOnRouteRow, newItem: AttractionOnRouteRow): Boolean =
        oldItem == newItem
}
