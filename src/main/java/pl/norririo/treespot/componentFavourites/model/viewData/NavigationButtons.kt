/*
 * Button modes that FavouritesListViewState.navigationButtons picks from the place count.
 */
package pl.norririo.treespot.componentFavourites.model.viewData

enum class NavigationButtons {
    ShowTypes,
    ShowNavigation,
    HideAll
}
