/*
 * Maps a turn angle in degrees, or a stored signed number, to one of six turn directions: negative
 * numbers are left, positive are right, and the size grows with sharpness.
 */
package pl.norririo.library.navigationEngine.model

enum class TurnType(
    val numberValue: Int
) {
    TURN_SHARP_LEFT(-3),
    TURN_LEFT(-2),
    TURN_SLIGHT_LEFT(-1),
    TURN_SLIGHT_RIGHT(1),
    TURN_RIGHT(2),
    TURN_SHARP_RIGHT(3);

    companion object {
        fun fromAngle(angle: Double): TurnType {
            // Any angle outside 0..360, including NaN, fails here with IllegalStateException.
            check(angle in 0.0..360.0)
            // Neighbouring ranges share endpoints and the first match wins, so 60.0 gives
            // TURN_SHARP_LEFT and 180.0 gives TURN_SLIGHT_LEFT.
            return when (angle) {
                in 0.0..60.0 -> TURN_SHARP_LEFT
                in 60.0..120.0 -> TURN_LEFT
                in 120.0..180.0 -> TURN_SLIGHT_LEFT
                in 180.0..240.0 -> TURN_SLIGHT_RIGHT
                in 240.0..300.0 -> TURN_RIGHT
                in 300.0..360.0 -> TURN_SHARP_RIGHT
                else -> throw IllegalArgumentException("Cannot create turn type from angle $angle")
            }
        }

        fun fromValue(number: Int): TurnType {
            // Throws NoSuchElementException for a number with no entry, such as 0.
            return values().first { number == it.numberValue }
        }
    }
}
