/*
 * Holds one serializable ranking row, whose entity identity rests on login alone.
 */
package pl.norririo.treespot.featureUser.ranking

import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity

@Serializable
data class PositionInRanking(
    val login: String,
    val score: Int,
    val no: Int
) : IdentifiableEntity {

    /**
     * Score and no are ignored, and an entity of any other type yields false.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean =
        (other as? PositionInRanking)?.login == this.login
}
