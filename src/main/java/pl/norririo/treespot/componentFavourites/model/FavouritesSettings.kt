/*
 * Lists favourite categories, each tied to a translated title resource, and resolves a category's
 * title and empty-list message through an Android Context.
 */
package pl.norririo.treespot.componentFavourites.model

import android.content.Context
import androidx.annotation.StringRes
import pl.norririo.library.treespotTranslationsLibrary.R

object FavouritesSettings {

    /**
     * This order differs from the enum's declaration order, with TRIP placed before EVENT.
     */
    val types = listOf(FavouriteType.PLACE, FavouriteType.TRIP, FavouriteType.EVENT)

    enum class FavouriteType(@StringRes val titleRes: Int) {
        PLACE(R.string.places),
        EVENT(R.string.events),
        TRIP(R.string.routes);

        fun getTitle(context: Context): String = context.getString(titleRes)

        // Exhaustive when over all three constants, so a new constant needs its own branch here.
        fun getEmptyMessage(context: Context): String = when (this) {
            PLACE -> context.getString(R.string.msg_favourites_info_places)
            EVENT -> context.getString(R.string.msg_favourites_info_events)
            TRIP -> context.getString(R.string.msg_favourites_info_trips)
        }
    }
}
