/*
 * Turns each collected Boolean into a model result: true emits Added and false emits Removed,
 * which the model folds into view state.
 */
package pl.norririo.treespot.componentFavourites.model.widget

import kotlinx.coroutines.flow.FlowCollector

internal class FavouritesWidgetModelStartClosure1x1x1(
    private val model: FavouritesWidgetModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            model.viewResult.emit(FavouritesViewResult.Added)
        } else {
            model.viewResult.emit(FavouritesViewResult.Removed)
        }
    }
}
