/*
 * Wraps an integer as a quest-specific Id that can be serialized and passed as a Parcelable.
 */
package pl.norririo.treespot.questCommon.quest

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import pl.norririo.framework.core.id.Id

@Serializable
@Parcelize
data class QuestId(override val rawValue: Int) : Id, Parcelable {
    companion object {
        /**
         * Reuses an existing QuestId instead of rewrapping its rawValue.
         */
        fun fromId(id: Id): QuestId = if (id is QuestId) id else QuestId(id.rawValue)
    }
}
