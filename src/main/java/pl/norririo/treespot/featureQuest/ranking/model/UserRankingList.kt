package pl.norririo.treespot.featureQuest.ranking.model

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

/**
 * List of the players of the quest ranking.
 */
class UserRankingList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<UserRanking>(context, attrs)
