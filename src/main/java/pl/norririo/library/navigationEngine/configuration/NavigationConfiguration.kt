/*
 * Gathers navigation engine settings in one mutable object: the average speed is fixed at
 * construction, while buffer sizes, finish and arrival margins and the nested historical-location,
 * on/off-route and points-on-map configurations can be reassigned afterwards. The two companion
 * presets differ only in average speed and checkpoint distances.
 */
package pl.norririo.library.navigationEngine.configuration

import pl.norririo.library.navigationEngine.pointOnRoute.Checkpoint
import pl.norririo.library.navigationEngine.pointOnRoute.CheckpointSignificance
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.speed.Speed
import pl.norririo.library.units.speed.kilometersPerHour

class NavigationConfiguration(
    @Suppress("MemberVisibilityCanBePrivate")
    val averageSpeed: Speed,
) {
    var currentSpeedMaxBufferSize: Int = 3
    var avgSpeedMinBufferSize: Int = 5
    var avgSpeedMaxBufferSize: Int = 15

    var historicalStrategy: HistoricalLocationStrategyConfiguration = HistoricalLocationStrategyConfiguration()

    var onOffRouteConfiguration: OnOffRouteConfiguration = OnOffRouteConfiguration()

    var finishMargin: Distance = 10.meters

    var arriveAtMargin: Distance = 20.meters

    var pointsOnMapConfiguration: PointsOnMapConfiguration = PointsOnMapConfiguration()

    companion object {
        // This is a getter, not a stored value: each read builds a new instance, so mutating one
        // returned preset never changes the next one.
        val forBike: NavigationConfiguration
            get() = NavigationConfiguration(averageSpeed = 15.kilometersPerHour).apply {
                // Replaces the default checkpoint list with two Low checkpoints, 500 m first and
                // then 50 m.
                pointsOnMapConfiguration.checkpoints = listOf(
                    Checkpoint(distance = 500.meters, significance = CheckpointSignificance.Low),
                    Checkpoint(distance = 50.meters, significance = CheckpointSignificance.Low),
                )
            }

        val forFoot: NavigationConfiguration
            get() = NavigationConfiguration(averageSpeed = 5.kilometersPerHour).apply {
                // Same shape as the bike preset, except that a 300 m checkpoint takes the place of
                // the 500 m one.
                pointsOnMapConfiguration.checkpoints = listOf(
                    Checkpoint(distance = 300.meters, significance = CheckpointSignificance.Low),
                    Checkpoint(distance = 50.meters, significance = CheckpointSignificance.Low),
                )
            }
    }
}
