/*
 * Finds turns along a route by simplifying the points with the Ramer–Douglas–Peucker class, then
 * sliding a three-point window over the simplified path. A window becomes a RawTurn at its middle
 * point when its angle departs far enough from straight and both legs are long enough for the
 * travel mode implied by average speed. Turns come out in route order.
 */
package pl.norririo.library.navigationEngine.generatingTurns

import kotlin.math.abs
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.math.angle.angleBetween
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.speed.kilometersPerHour

@JvmOverloads
fun generateTurns(
    navigationConfiguration: NavigationConfiguration,
    points: List<LatLngAlt>,
    configuration: TurnsConfiguration = TurnsConfiguration()
): List<RawTurn> {
    val result = mutableListOf<RawTurn>()
    val simplifiedPoints =
        RamerDouglasPeuckerAlghoritm().simplyfyPath(
            points,
            epsilon = configuration.algorithmEpsilon
        )
    simplifiedPoints
        .forEachIndexed { index, _ ->
            if (index < simplifiedPoints.size - 2) {
                val firstPoint = simplifiedPoints[index]
                val intersectionPoint = simplifiedPoints[index + 1]
                val lastPoint = simplifiedPoints[index + 2]
                val angle = abs(angleBetween(firstPoint, intersectionPoint, lastPoint))
                // Going straight measures near 180; with minTurnAngle 30, angles from 150 to 210
                // inclusive are skipped, while 90 counts as a turn.
                if (angle !in (180.0 - configuration.minTurnAngle)..(180.0 + configuration.minTurnAngle)) {
                    val distanceFirstPointToIntersectionPoint = firstPoint.distanceToPoint(intersectionPoint)
                    val distanceIntersectionPointToLastPoint = intersectionPoint.distanceToPoint(lastPoint)
                    val speed = navigationConfiguration.averageSpeed
                    // At 10 km/h the bike distance applies, since 10 is above 5 but not above 15.
                    val minDistance: Distance = when {
                        speed <= 5.kilometersPerHour -> configuration.footMinDistance
                        speed <= 15.kilometersPerHour -> configuration.bikeMinDistance
                        else -> configuration.carMinDistance
                    }
                    // Both legs must reach minDistance, which drops short zigzags.
                    if (
                        distanceFirstPointToIntersectionPoint >= minDistance &&
                        distanceIntersectionPointToLastPoint >= minDistance
                    ) {
                        val turnType = TurnType.fromAngle(angle)
                        result.add(
                            RawTurn(
                                point = intersectionPoint,
                                turnType = turnType,
                            )
                        )
                    }
                }
            }
        }
    return result
}
