package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.library.navigationViewLibrary.AndroidNavigationViewState

internal class MainMapNavigationWidgetStartClosure4x1(
    private val widget: MainMapNavigationWidget
) : FlowCollector<AndroidNavigationViewState> {

    override suspend fun emit(value: AndroidNavigationViewState) {
        widget.renderSoundState(value)
    }
}
