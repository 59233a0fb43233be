/*
 * Carries the place list screen's status flags and loaded places, starting in the loading state
 * with the map button shown.
 */
package pl.norririo.treespot.guideModel.place.list

import pl.norririo.treespot.commonModel.model.place.AppPlace

data class PlaceListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = true,
    val places: List<AppPlace> = emptyList(),
    val showMapButton: Boolean = true,
) {

}
