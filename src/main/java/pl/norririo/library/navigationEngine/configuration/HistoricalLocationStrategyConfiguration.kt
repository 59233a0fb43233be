package pl.norririo.library.navigationEngine.configuration

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * Settings of the strategy that places the user on the route using the previous positions,
 * so that a route which passes the same place more than once is followed in order.
 */
class HistoricalLocationStrategyConfiguration {

    /**
     * Number of previous positions on the route taken into account.
     */
    var historyStackSize: Int = 5

    /**
     * Points of the route further apart than this, measured along the route, belong to different passes.
     */
    var distanceLimit: Distance = 100.meters

    /**
     * Points of the route within this distance of the user are candidates for the user's position.
     */
    var closePointsDistance: Distance = 50.meters
}
