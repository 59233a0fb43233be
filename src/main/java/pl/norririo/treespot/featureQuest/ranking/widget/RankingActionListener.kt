/*
 * Callback the ranking widget calls when its full-ranking button is tapped.
 */
package pl.norririo.treespot.featureQuest.ranking.widget

interface RankingActionListener {
    fun onFullRankingClicked()
}
