/*
 * Wraps the integer game id as a Parcelable so it can travel in Android bundles.
 */
package pl.norririo.treespot.questCommon.questGame

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestGameId(
    val rawValue: Int
) : Parcelable
