package pl.norririo.treespot.featureUser.ranking

/**
 * The parent of [RankingFragment], holding its view model.
 */
interface RankingPort {
    val rankingViewModel: RankingViewModel
}
