/*
 * Serializable mirror of TurnType for test data, carrying a signed number where negative values
 * are left turns and larger magnitudes are sharper.
 */
package pl.norririo.library.navigationEngine.extensionsForTesting

import kotlinx.serialization.Serializable
import pl.norririo.library.navigationEngine.model.TurnType

@Serializable
enum class TurnTypeDTO(val numberValue: Int) {
    TURN_SHARP_LEFT(-3),
    TURN_LEFT(-2),
    TURN_SLIGHT_LEFT(-1),
    TURN_SLIGHT_RIGHT(+1),
    TURN_RIGHT(+2),
    TURN_SHARP_RIGHT(+3);

    /**
     * Maps each constant to the TurnType of the same name; numberValue plays no part in the
     * mapping.
     */
    fun asTurnType(): TurnType = when (this) {
        TURN_SHARP_LEFT -> TurnType.TURN_SHARP_LEFT
        TURN_LEFT -> TurnType.TURN_LEFT
        TURN_SLIGHT_LEFT -> TurnType.TURN_SLIGHT_LEFT
        TURN_SLIGHT_RIGHT -> TurnType.TURN_SLIGHT_RIGHT
        TURN_RIGHT -> TurnType.TURN_RIGHT
        TURN_SHARP_RIGHT -> TurnType.TURN_SHARP_RIGHT
    }
}
