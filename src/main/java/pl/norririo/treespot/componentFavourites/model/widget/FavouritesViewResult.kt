/*
 * Results that change only isInFavourites in the favourites view state; copy carries every other
 * field of the last state over.
 */
package pl.norririo.treespot.componentFavourites.model.widget

import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class FavouritesViewResult : ViewResult<FavouritesViewState> {

    /**
     * These are stateless objects: toViewState reads only lastState, so one instance serves every
     * change.
     */
    object Added : FavouritesViewResult() {
        override fun toViewState(lastState: FavouritesViewState): FavouritesViewState =
            lastState.copy(isInFavourites = true)
    }

    object Removed : FavouritesViewResult() {
        override fun toViewState(lastState: FavouritesViewState): FavouritesViewState =
            lastState.copy(isInFavourites = false)
    }
}
