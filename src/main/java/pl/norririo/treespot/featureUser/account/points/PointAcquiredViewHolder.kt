/*
 * Fills one list row from a PointAcquiredEvent, showing its description with the date, the row
 * number and the score.
 */
package pl.norririo.treespot.featureUser.account.points

import android.view.View
import pl.norririo.library.androidUtilsLibrary.toDefaultStringWithoutHours
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.featureUser.databinding.RowAcquiredPointsEventBinding

class PointAcquiredViewHolder(itemView: View) : BaseViewHolder<PointAcquiredEvent>(itemView) {

    /**
     * The binding is created once per holder and reused each time bind runs.
     */
    val binder = RowAcquiredPointsEventBinding.bind(itemView)

    override fun bind(position: Int, entity: PointAcquiredEvent) {
        binder.rowDescription.text = "${entity.description}(${entity.date.toDefaultStringWithoutHours()})"
        binder.rowId.text = "${position}."
        // A score of 5 renders as "+5 pkt.".
        binder.rowPoints.text = "+${entity.score} pkt."
    }
}
