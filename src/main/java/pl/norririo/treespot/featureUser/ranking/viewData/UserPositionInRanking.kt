/*
 * Wraps a ranking entry together with an isUser flag for the view layer.
 */
package pl.norririo.treespot.featureUser.ranking.viewData

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.featureUser.ranking.PositionInRanking

data class UserPositionInRanking(
    val positionInRanking: PositionInRanking,
    val isUser: Boolean
) : IdentifiableEntity {

    /**
     * Identity comes from the wrapped entry alone, so isUser plays no part in the match.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return positionInRanking.equalsById(other)
    }

}
