/*
 * Supplies the rows of the ranking list. Every item gets the same view type, and each
 * RankingViewHolder wraps a row_ranking_position view inflated against the parent but not attached
 * to it, so the RecyclerView attaches it itself.
 */
package pl.norririo.treespot.featureUser.ranking.list

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.ranking.viewData.UserPositionInRanking

internal class RankingViewHolderManager : ViewHolderManager<UserPositionInRanking>() {
    companion object {
        private const val VIEW_TYPE = 0
    }

    /**
     * This returns the same constant for every item, so all rows share one layout and one holder
     * type.
     */
    override fun getType(item: UserPositionInRanking, position: Int): Int =
        VIEW_TYPE

    @Suppress("RemoveExplicitTypeArguments")
    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): BaseViewHolder<UserPositionInRanking> {
        return RankingViewHolder(
            itemView = layoutInflater.inflate(
                R.layout.row_ranking_position,
                parent,
                false,
            )
        )
    }
}
