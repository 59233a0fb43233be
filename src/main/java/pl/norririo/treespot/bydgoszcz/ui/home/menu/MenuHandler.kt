/*
 * Shows and hides a drawer menu by adding or removing one MenuFragment in the menu container under
 * a fixed tag. Whether the menu is open is read from the FragmentManager on each call, not stored,
 * so open, close and back handling agree.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.menu

import androidx.fragment.app.FragmentManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.treespot.bydgoszcz.R

class MenuHandler(
    private val fragmentManager: FragmentManager
) : DrawerMenuView {
    /**
     * Created on first open, then reused for every later open.
     */
    private val menuFragment: MenuFragment by lazy {
        MenuFragment()
    }

    private val fragmentTag = "menu"

    private val menuOpened: Boolean
        get() = fragmentManager.findFragmentByTag(fragmentTag) != null

    override fun openMenu() {
        // Flushes queued commits so a just-added menu is found by tag; without this, two quick
        // calls could add it twice.
        fragmentManager.executePendingTransactions()
        if (menuOpened) return

        fragmentManager
            .beginTransaction()
            .setCustomAnimations(
                pl.norririo.treespot.commonModel.R.anim.slide_in_right,
                pl.norririo.framework.core.R.anim.slide_out_right
            )
            .add(R.id.menu_container, menuFragment, fragmentTag)
            .commit()
    }

    override fun closeMenu() {
        val fragment = fragmentManager.findFragmentByTag(fragmentTag)
            ?: return

        fragmentManager
            .beginTransaction()
            .setCustomAnimations(
                pl.norririo.treespot.commonModel.R.anim.slide_in_right,
                pl.norririo.framework.core.R.anim.slide_out_right
            )
            .remove(fragment)
            .commit()
    }

    fun handleBackPressed(): Boolean {
        // True means the back press was used to close the menu.
        return if (menuOpened) {
            closeMenu()
            true
        } else false
    }

}
