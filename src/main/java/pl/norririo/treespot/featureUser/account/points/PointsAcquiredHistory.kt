/*
 * Decodes a points payload, mapping total_score to totalScore alongside the list of individual
 * events.
 */
package pl.norririo.treespot.featureUser.account.points

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PointsAcquiredHistory(
    @SerialName("total_score")
    val totalScore: Int,
    val history: List<PointAcquiredEvent>
)
