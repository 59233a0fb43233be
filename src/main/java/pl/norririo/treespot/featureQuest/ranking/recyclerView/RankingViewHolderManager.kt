/*
 * Creates the rows of the ranking list, all from a single layout.
 */
package pl.norririo.treespot.featureQuest.ranking.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.ranking.model.UserRanking

internal class RankingViewHolderManager : ViewHolderManager<UserRanking>() {

    override fun getType(item: UserRanking, position: Int): Int {
        // Every entry has the same view type, so createViewHolder can ignore viewType.
        return 0
    }

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<UserRanking> {
        // Inflated without attaching to the parent; the list attaches the row itself.
        return inflater
            .inflate(R.layout.row_ranking, parent, false)
            .let { RankingViewHolder(itemView = it) }
    }
}
