/*
 * Holds the taxi list screen state; the defaults start in loading with an empty list.
 */
package pl.norririo.treespot.guideModel.taxi

import pl.norririo.treespot.commonModel.model.place.AppPlace

data class TaxiListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val taxiItems: List<AppPlace> = listOf()
)
