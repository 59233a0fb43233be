/*
 * Interface for mapping a raw location to a LocationOnRoute, with a factory that builds the
 * history-based strategy from a navigation's route trace.
 */
package pl.norririo.library.navigationEngine.locationOnRoute.strategy

import pl.norririo.library.location.model.Location
import pl.norririo.library.navigationEngine.Navigation
import pl.norririo.library.navigationEngine.configuration.HistoricalLocationStrategyConfiguration
import pl.norririo.library.navigationEngine.locationOnRoute.LocationOnRoute
import pl.norririo.library.navigationEngine.locationOnRoute.strategy.historical.HistoricalLocationOnRouteStrategy
import pl.norririo.library.navigationEngine.math.NavigationCalculator

/**
 * Way of placing the user's location on the route.
 */
internal interface LocationOnRouteStrategy {

    fun get(location: Location): LocationOnRoute

    companion object {
        /**
         * Each call builds a new NavigationCalculator over the trace and a new strategy, so
         * strategies from separate calls share no calculator or history object.
         */
        fun historical(
            navigation: Navigation,
            configuration: HistoricalLocationStrategyConfiguration,
        ): LocationOnRouteStrategy = HistoricalLocationOnRouteStrategy(
            calculator = NavigationCalculator(navigation.routeForNavigation.trace),
            configuration = configuration,
        )
    }
}
