/*
 * Holds one scoring entry decoded from JSON, whose date also serves as its identity.
 */
package pl.norririo.treespot.featureUser.account.points

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.androidUtilsLibrary.toDefaultDate
import pl.norririo.library.baseEntity.IdentifiableEntity

@Serializable
data class PointAcquiredEvent(
    @SerialName("date")
    private val stringDate: String,
    val description: String,
    val score: Int,
) : IdentifiableEntity {
    /**
     * Reparsed on each read, and the !! throws if toDefaultDate returns null, so a bad date fails
     * here rather than while decoding.
     */
    val date: Date
        get() = stringDate.toDefaultDate()!!

    override fun equalsById(other: IdentifiableEntity): Boolean =
        other is PointAcquiredEvent && other.date == date
}
