/*
 * Shows long snackbars confirming that an item was added to or removed from favourites. The added
 * message can carry a "see" action that runs a callback from the caller. Each show method picks a
 * host: the view given to the constructor if there is one, otherwise the content root of the
 * hosting activity. Either prepareSnackbar overload builds the snackbar and passes it through
 * setAndGetSnackbar for the shared colours and anchoring before the show method displays it.
 */
package pl.norririo.treespot.componentFavourites.ui

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import pl.norririo.library.viewUtilsLibrary.getAttrColorRes
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.treespot.coretreespotbridge.R

class FavouritesSnackbar(
    private val context: Context,
    private val view: View? = null,
    private val anchorView: View? = null,
) {

    /**
     * Colours default to white text on the theme's colorPrimary. The action is added only when
     * setAction is true, and startPlanner runs only if the user taps it.
     */
    fun showAdded(
        textColor: Int = context.loadColor(R.color.white),
        backgroundColor: Int = context.loadColor(
            context.getAttrColorRes(com.google.android.material.R.attr.colorPrimary)
        ),
        setAction: Boolean = true,
        startPlanner: () -> Unit
    ) {
        // With no view, the context must be an Activity, because the first prepareSnackbar
        // overload casts it to find the content root.
        if (view == null) {
            prepareSnackbar(
                pl.norririo.library.treespotTranslationsLibrary.R.string.added_to_favorites, textColor, backgroundColor
            ).apply {
                if (setAction) {
                    // The context is qualified because inside apply an unqualified context would
                    // resolve to the snackbar's own.
                    setAction(this@FavouritesSnackbar.context.getString(pl.norririo.library.translationsLibrary.R.string.see)) {
                        startPlanner()
                    }
                }
            }.show()
        } else {
            prepareSnackbar(
                pl.norririo.library.treespotTranslationsLibrary.R.string.added_to_favorites, view, textColor, backgroundColor
            ).apply {
                if (setAction) {
                    setAction(this@FavouritesSnackbar.context.getString(pl.norririo.library.translationsLibrary.R.string.see)) {
                        startPlanner()
                    }
                }
            }.show()
        }
    }


    fun showRemoved(
        textColor: Int = context.loadColor(R.color.white),
        backgroundColor: Int = context.loadColor(
            context.getAttrColorRes(com.google.android.material.R.attr.colorPrimary)
        ),
    ) {
        if (view == null) {
            prepareSnackbar(
                pl.norririo.library.treespotTranslationsLibrary.R.string.removed_from_favorites, textColor, backgroundColor
            ).show()
        } else {
            prepareSnackbar(
                pl.norririo.library.treespotTranslationsLibrary.R.string.removed_from_favorites, view, textColor, backgroundColor
            ).show()
        }
    }

    // Without a target view the snackbar is attached to the content of the hosting activity
    fun prepareSnackbar(text: Int, textColor: Int, backgroundColor: Int) =
        Snackbar.make(
            (context as Activity).findViewById(android.R.id.content),
            context.getString(text),
            Snackbar.LENGTH_LONG
        ).run {
            setAndGetSnackbar(this, textColor, backgroundColor)
        }

    fun prepareSnackbar(
        text: Int,
        view: View,
        textColor: Int,
        backgroundColor: Int
    ) = Snackbar.make(view, context.getString(text), Snackbar.LENGTH_LONG).run {
        setAndGetSnackbar(this, textColor, backgroundColor)
    }


    /**
     * The message and the action share one text colour. The class's anchorView is named explicitly
     * because Snackbar has its own anchorView. An unqualified view inside apply is the snackbar's
     * root view, not the class's, so the background and the 0.9 alpha tint the snackbar itself.
     */
    private fun setAndGetSnackbar(snackbar: Snackbar, textColor: Int, backgroundColor: Int) =
        snackbar.apply {
            setTextColor(textColor)
            setActionTextColor(textColor)
            this@FavouritesSnackbar.anchorView?.let { setAnchorView(it) }
            view.apply {
                setBackgroundColor(backgroundColor)
                alpha = 0.9f
            }
        }
}
