/*
 * Tracks whether one item is a favourite: add and remove write to the repository and then emit a
 * result on viewResult. The collector started in init folds each result into viewState, so results
 * reach the state only through that shared flow.
 */
package pl.norririo.treespot.componentFavourites.model.widget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class FavouritesWidgetModel(
    internal val favouritesRepository: FavouritesRepository,
    private val scope: CoroutineScope
) {
    private val functionBlock = LoggingFunctionBlock()

    /**
     * No replay or buffer is set, so emit suspends until the init collector takes the value, and a
     * result emitted while no subscriber exists is dropped.
     */
    internal val viewResult = MutableSharedFlow<FavouritesViewResult>()

    private val mutableViewState = MutableStateFlow(FavouritesViewState())
    val viewState: StateFlow<FavouritesViewState> = mutableViewState

    fun start(itemId: ItemId) {
        functionBlock.executeOnce("checkFavourites") {
            scope.launch(block = FavouritesWidgetModelStartClosure1x1(this@FavouritesWidgetModel, itemId))
        }
    }

    /**
     * Removed is emitted only after remove returns, so if remove throws, no result is sent and the
     * state stays unchanged.
     */
    fun removeFromFavourites(itemId: ItemId): Job = scope.launch {
        favouritesRepository.remove(itemId.rawValue)
        viewResult.emit(FavouritesViewResult.Removed)
    }

    fun addToFavourites(itemId: ItemId): Job = scope.launch {
        favouritesRepository.add(itemId.rawValue)
        viewResult.emit(FavouritesViewResult.Added)
    }

    init {
        // Each result is mapped against the state current at that moment.
        viewResult.onEach { viewResult ->
            mutableViewState.emit(viewResult.toViewState(viewState.value))
        }.launchIn(scope)
    }
}
