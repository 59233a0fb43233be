package pl.norririo.framework.core.base

/**
 * A screen that hosts the side (drawer) menu.
 */
interface DrawerMenuView {

    fun openMenu()

    fun closeMenu()
}
