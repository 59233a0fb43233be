/*
 * Fills one ranking row from a UserPositionInRanking, binding the row layout once per holder so
 * each bind call only rewrites the texts.
 */
package pl.norririo.treespot.featureUser.ranking.list

import android.view.View
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.translationsLibrary.R
import pl.norririo.treespot.featureUser.databinding.RowRankingPositionBinding
import pl.norririo.treespot.featureUser.ranking.viewData.UserPositionInRanking

internal class RankingViewHolder(itemView: View) : BaseViewHolder<UserPositionInRanking>(
    itemView = itemView
) {

    private val viewBinding = RowRankingPositionBinding.bind(itemView)

    override fun bind(position: Int, entity: UserPositionInRanking) {
        // A position number of 3 is shown as "3.".
        viewBinding.position.text = "${entity.positionInRanking.no}."
        viewBinding.letter.text = entity.positionInRanking.login.firstOrNull().toString()
        // The current user's own row shows the translated "you" string instead of their login.
        viewBinding.userName.text = if (entity.isUser) TreespotApplication.getString(R.string.you) else entity.positionInRanking.login
        viewBinding.score.text = entity.positionInRanking.score.toString()
    }
}
