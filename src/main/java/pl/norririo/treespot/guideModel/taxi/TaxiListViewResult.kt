/*
 * Maps loaded places onto the taxi list screen state, deriving each new state from the previous
 * one.
 */
package pl.norririo.treespot.guideModel.taxi

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.place.AppPlace

sealed class TaxiListViewResult : ViewResult<TaxiListViewState> {

    class TaxiItemsLoaded(val taxiItems: List<AppPlace>) : TaxiListViewResult() {
        /**
         * Sets success and clears error and loading together, so only one of the three flags stays
         * true.
         */
        override fun toViewState(lastState: TaxiListViewState) = lastState.copy(
            showSuccess = true,
            showError = false,
            showLoading = false,
            taxiItems = taxiItems
        )
    }
}
