/*
 * Maps each trip difficulty to its localized label from the translations resources, with HARD
 * using the string named difficult.
 */
package pl.norririo.treespot.guideUi.info

import android.content.Context

import pl.norririo.library.translationsLibrary.R
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty

fun TripDifficulty.getString(context: Context): String {
    // The when is exhaustive with no else branch, so a new TripDifficulty constant fails to
    // compile until it is mapped here.
    return when (this) {
        TripDifficulty.EASY -> {
            context.getString(R.string.easy)
        }

        TripDifficulty.MEDIUM -> {
            context.getString(R.string.medium)
        }

        TripDifficulty.HARD -> {
            context.getString(R.string.difficult)
        }

        TripDifficulty.VERY_HARD -> {
            context.getString(R.string.very_hard)
        }

        TripDifficulty.UNDEFINED -> {
            context.getString(R.string.undefined)
        }
    }
}
