/*
 * Wraps a SearchView so screens get a plain text callback and consistent styling. Construction
 * wires every text change to onQueryListener. prepareSearchViewColor picks one color from night
 * mode and the high contrast preference, then hands it to prepareSearchView, which restyles the
 * view's inner children. collapseOnBack ties the back button to an expanded search menu item.
 */
package pl.norririo.treespot.commonModel

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.R
import pl.norririo.library.viewUtilsLibrary.loadColorAttr

class SearchViewFacade(
    private val searchView: SearchView,
    private val onQueryListener: (String) -> Unit
) {
    init {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to SearchView, so queries reach the caller
            // only through text changes.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null text is passed on as an empty string, so the listener never receives
                // null.
                onQueryListener(newText ?: "")
                return false
            }
        })
    }

    fun prepareSearchViewColor() {
        val currentUiMode = searchView.context.resources.configuration.uiMode
        // Only the night bits of uiMode are compared, and undefined or any other value counts as
        // light.
        val isNightMode = when (currentUiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> false // Night mode is not active, we're using the light theme
            Configuration.UI_MODE_NIGHT_YES -> true // Night mode is active, we're using night theme
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false // We don't know what mode we're using
            else -> false
        }

        // A new ApplicationPreferences is created on each call, so the currently stored value is
        // read every time.
        val highContrastEnabled = ApplicationPreferences().highContrastEnabled
        val isHighContrastNightMode =
            isNightMode && highContrastEnabled


        // For example, night with high contrast gives colorOnPrimary, night without it gives
        // colorOnSurface, and light mode also gives colorOnPrimary.
        val color =
            when {
                isNightMode && isHighContrastNightMode -> searchView.context.loadColorAttr(R.attr.colorOnPrimary)
                isNightMode -> searchView.context.loadColorAttr(R.attr.colorOnSurface)
                else -> searchView.context.loadColorAttr(R.attr.colorOnPrimary)
            }

        prepareSearchView(color, color, color)
    }

    fun prepareSearchView(
        textColor: Int,
        hintColor: Int,
        closeButtonColor: Int,
        hintText: String = "${searchView.context.getString(pl.norririo.library.translationsLibrary.R.string.search)}..."
    ) {
        searchView.queryHint = hintText
        searchView.setIconifiedByDefault(false)
        // These children are looked up by appcompat's internal ids, so this relies on the
        // SearchView layout containing them.
        val searchText: EditText =
            searchView.findViewById(androidx.appcompat.R.id.search_src_text)
        val searchClose: ImageView =
            searchView.findViewById(androidx.appcompat.R.id.search_close_btn)
        val searchMagIcon: ImageView =
            searchView.findViewById(androidx.appcompat.R.id.search_mag_icon)

        searchText.setTextColor(textColor)
        searchText.setHintTextColor(hintColor)
        // The textCursorDrawable setter exists only from API 29, so older devices keep their
        // default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchText.textCursorDrawable = null
        }

        searchClose.imageTintList =
            ColorStateList.valueOf(closeButtonColor)
        searchMagIcon.setImageDrawable(
            null
        )
    }

    fun collapseOnBack(
        searchItem: MenuItem?,
        activity: FragmentActivity,
        viewLifecycleOwner: LifecycleOwner,
        onExpandChanged: (Boolean) -> Unit
    ) {
        if (searchItem == null) return

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            private var backCallback: OnBackPressedCallback? = null

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Back press collapses the expanded search instead of leaving the screen
                backCallback?.remove()
                // Because the callback is bound to viewLifecycleOwner, it is dropped when that
                // lifecycle is destroyed. A back press collapses the item and then unregisters the
                // callback.
                backCallback = activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                    searchItem.collapseActionView()
                    remove()
                }
                onExpandChanged(true)
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Collapsing by any route clears the callback, so back presses go back to normal
                // navigation.
                backCallback?.remove()
                backCallback = null
                onExpandChanged(false)
                return true
            }

        })
    }
}
