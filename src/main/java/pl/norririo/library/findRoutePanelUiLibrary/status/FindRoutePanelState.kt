/*
 * Models the route panel as one of three states, each carrying the Text it shows.
 */
package pl.norririo.library.findRoutePanelUiLibrary.status

import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.translationsLibrary.R

sealed class FindRoutePanelState(
) {
    data class Loading(val loadingText: Text): FindRoutePanelState()
    
    /**
     * Success keeps the chosen route info next to the full list of options.
     */
    data class Success(val readyText: Text, val selectedType: FoundRouteInfo, val allTypes: List<FoundRouteInfo>): FindRoutePanelState()
    
    /**
     * When no retry label is given, Error uses the try_again string resource.
     */
    data class Error(
        val errorText: Text,
        val retryText: Text = Text.Resource(R.string.try_again),
    ): FindRoutePanelState()
}
