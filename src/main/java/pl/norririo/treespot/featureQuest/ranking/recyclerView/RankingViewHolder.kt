/*
 * Binds one ranking entry to a row: the rank with a trailing dot, the first letter of the login,
 * the name and the score.
 */
package pl.norririo.treespot.featureQuest.ranking.recyclerView

import android.view.View
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.translationsLibrary.R
import pl.norririo.treespot.featureQuest.databinding.RowRankingBinding
import pl.norririo.treespot.featureQuest.ranking.model.UserRanking

internal class RankingViewHolder(itemView: View) : BaseViewHolder<UserRanking>(itemView) {

    private val viewBinding = RowRankingBinding.bind(itemView)

    override fun bind(position: Int, entity: UserRanking) {
        viewBinding.position.text = "${entity.rank}."
        viewBinding.letter.text = entity.login.firstOrNull().toString()
        // The signed-in user's own row shows the translated you string instead of the login.
        viewBinding.userName.text = if (entity.isUser) TreespotApplication.getString(R.string.you) else entity.login
        viewBinding.score.text = entity.score.toString()
    }
}
