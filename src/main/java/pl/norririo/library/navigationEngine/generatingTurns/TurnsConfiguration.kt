package pl.norririo.library.navigationEngine.generatingTurns

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/**
 * Settings of turn generation from a trace.
 */
class TurnsConfiguration(
    /**
     * Tolerance of the Ramer–Douglas–Peucker simplification, in degrees of latitude/longitude.
     */
    val algorithmEpsilon: Double = 0.00005,
    /**
     * Smallest deviation from going straight on, in degrees, that makes a turn.
     */
    val minTurnAngle: Double = 30.0,
    /**
     * Shortest legs before and after a turn, for walking, cycling and faster travel.
     */
    val footMinDistance: Distance = 10.meters,
    val bikeMinDistance: Distance = 20.meters,
    val carMinDistance: Distance = 50.meters,
)
