/*
 * Wraps a raw integer quest task id as a Parcelable value.
 */
package pl.norririo.treespot.questCommon.questTask

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestTaskId(val rawValue: Int) : Parcelable
