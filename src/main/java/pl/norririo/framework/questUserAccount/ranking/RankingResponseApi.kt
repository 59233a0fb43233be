/*
 * Shape that Moshi decodes from a successful ranking body: a list of entries plus a status string.
 */
package pl.norririo.framework.questUserAccount.ranking

data class RankingResponseApi(val ranking: List<pl.norririo.framework.questUserAccount.ranking.Ranking>, val status: String)
