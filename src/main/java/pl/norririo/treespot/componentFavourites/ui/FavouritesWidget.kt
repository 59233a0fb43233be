/*
 * Binds a favourites button to its model for one item. Model states set the button's icon and
 * click action, and each click asks the model to change membership and also informs the listener.
 */
package pl.norririo.treespot.componentFavourites.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesViewState
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.item.ItemId

class FavouritesWidget(
    private val view: FavouritesView,
    private val favouritesWidgetModel: FavouritesWidgetModel,
    private val itemId: ItemId,
    private val favouritesStateListener: FavouritesStateListener,
) {

    /**
     * The collector is launched before model.start(itemId) is called. flowWithLifecycle stops
     * collection while the owner is below STARTED and restarts it when the owner returns.
     */
    fun startListening(lifecycleOwner: LifecycleOwner) {

        lifecycleOwner.lifecycleScope.launch {
            favouritesWidgetModel.viewState.flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect {
                    renderViewState(it)
                }
        }

        favouritesWidgetModel.start(itemId)
    }

    /**
     * The click action is set again on every render, so a tap does the opposite of the last
     * rendered state. The icon flips only when the model emits a new state, but the listener is
     * notified at tap time.
     */
    private fun renderViewState(favouritesViewState: FavouritesViewState) {
        if (favouritesViewState.isInFavourites) {
            view.renderInFavourites()
            view.onClick {
                favouritesWidgetModel.removeFromFavourites(itemId)
                favouritesStateListener.onRemoved(itemId)
            }

        } else {
            view.renderNotInFavourites()
            view.onClick {
                favouritesWidgetModel.addToFavourites(itemId)
                favouritesStateListener.onAdded(itemId)
            }
        }
    }

}
