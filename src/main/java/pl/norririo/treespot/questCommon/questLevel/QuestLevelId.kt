/*
 * Wraps a raw integer quest level id as a Parcelable value.
 */
package pl.norririo.treespot.questCommon.questLevel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestLevelId(val rawValue: Int) : Parcelable
