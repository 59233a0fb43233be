/*
 * A floating action button that switches between a plus icon with an add-to-favourites description
 * and a minus icon with a remove description.
 */
package pl.norririo.treespot.componentFavourites.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import pl.norririo.treespot.commonModel.R

class FavouritesView(
    context: Context,
    attrs: AttributeSet?
) : FloatingActionButton(context, attrs) {

    /**
     * It starts with the plus icon but has no content description until a render method is called.
     */
    init {
        setImageResource(R.drawable.ic_plus)
    }

    fun renderInFavourites() {
        setImageResource(R.drawable.ic_minus)
        contentDescription = context.getString(R.string.remove_from_favorites)
    }

    fun renderNotInFavourites() {
        setImageResource(R.drawable.ic_plus)
        contentDescription = context.getString(R.string.add_to_favorites)
    }
}
