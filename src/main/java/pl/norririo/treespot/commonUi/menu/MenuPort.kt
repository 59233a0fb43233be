/*
 * Contract with one operation, openMenu, for implementers to open a menu.
 */
package pl.norririo.treespot.commonUi.menu

interface MenuPort {
    fun openMenu()
}
