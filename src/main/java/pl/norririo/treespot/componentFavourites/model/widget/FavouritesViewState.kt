/*
 * Immutable view state holding a single favourites flag.
 */
package pl.norririo.treespot.componentFavourites.model.widget

/**
 * The flag defaults to false, so a new state means not favourited.
 */
data class FavouritesViewState(
    val isInFavourites: Boolean = false
)
