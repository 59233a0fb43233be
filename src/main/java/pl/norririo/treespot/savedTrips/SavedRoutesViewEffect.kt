/*
 * Effects the saved routes view handles once; the only case, ShowError, carries a Throwable.
 */
package pl.norririo.treespot.savedTrips

sealed class SavedRoutesViewEffect {

    class ShowError(val exception: Throwable) : SavedRoutesViewEffect()
}
