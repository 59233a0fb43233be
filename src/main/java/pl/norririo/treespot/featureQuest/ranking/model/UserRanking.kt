package pl.norririo.treespot.featureQuest.ranking.model

import pl.norririo.library.baseEntity.IdentifiableEntity

/**
 * A player's place in the quest ranking; [isUser] marks the signed-in user's own entry.
 */
data class UserRanking(
    val login: String,
    val score: Int,
    val rank: Int,
    val isUser: Boolean
) : IdentifiableEntity {

    override fun equalsById(other: IdentifiableEntity): Boolean =
        (other as? UserRanking)?.login == login
}
