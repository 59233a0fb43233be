package pl.norririo.componentMainMap.features.map.navigation

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.componentMainMap.features.map.navigation.viewData.MainMapNavigationEvent

internal class MainMapNavigationWidgetStartClosure1x1(
    private val widget: MainMapNavigationWidget
) : FlowCollector<MainMapNavigationEvent> {

    override suspend fun emit(value: MainMapNavigationEvent) {
        when (value) {
            MainMapNavigationEvent.ResetNavigationCamera -> widget.resetNavigationCamera()
        }
    }
}
