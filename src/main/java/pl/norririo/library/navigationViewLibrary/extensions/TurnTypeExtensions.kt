/*
 * Maps each engine TurnType to the Android resources shown for it: a translated instruction
 * string, an icon, a notification icon and a map marker drawable. Each getter is a `when`
 * expression over the six turn kinds with no else branch. Adding a TurnType value therefore stops
 * compilation until every mapping here is extended.
 */
package pl.norririo.library.navigationViewLibrary.extensions

import androidx.annotation.DrawableRes
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.translationsLibrary.R as TranslationsR

/**
 * The string id comes from the translations library's R, not this module's R, so the text lives in
 * that module.
 */
internal val TurnType.textResource: Int
    get() {
        return when (this) {
            TurnType.TURN_SLIGHT_LEFT -> TranslationsR.string.turn_slight_left
            TurnType.TURN_LEFT -> TranslationsR.string.turn_left
            TurnType.TURN_SHARP_LEFT -> TranslationsR.string.turn_sharp_left
            TurnType.TURN_SLIGHT_RIGHT -> TranslationsR.string.turn_slight_right
            TurnType.TURN_RIGHT -> TranslationsR.string.turn_right
            TurnType.TURN_SHARP_RIGHT -> TranslationsR.string.turn_sharp_right
        }
    }

internal val TurnType.iconResource: Int
    @DrawableRes
    get() {
        return when (this) {
            TurnType.TURN_SLIGHT_LEFT -> R.drawable.ic_turn_slight_left
            TurnType.TURN_LEFT -> R.drawable.ic_turn_left
            TurnType.TURN_SHARP_LEFT -> R.drawable.ic_turn_sharp_left
            TurnType.TURN_SLIGHT_RIGHT -> R.drawable.ic_turn_slight_right
            TurnType.TURN_RIGHT -> R.drawable.ic_turn_right
            TurnType.TURN_SHARP_RIGHT -> R.drawable.ic_turn_sharp_right
        }
    }

/**
 * This follows the same case order as iconResource but points to the separate
 * notification-specific drawables.
 */
internal val TurnType.iconNotificationResource: Int
    @DrawableRes
    get() {
        return when (this) {
            TurnType.TURN_SLIGHT_LEFT -> R.drawable.ic_turn_slight_left_notification
            TurnType.TURN_LEFT -> R.drawable.ic_turn_left_notification
            TurnType.TURN_SHARP_LEFT -> R.drawable.ic_turn_sharp_left_notification
            TurnType.TURN_SLIGHT_RIGHT -> R.drawable.ic_turn_slight_right_notification
            TurnType.TURN_RIGHT -> R.drawable.ic_turn_right_notification
            TurnType.TURN_SHARP_RIGHT -> R.drawable.ic_turn_sharp_right_notification
        }
    }

/**
 * Marker drawables use a different naming scheme: slight turns map to the light markers, so
 * TURN_SLIGHT_LEFT gives turn_left_light_marker.
 */
internal val TurnType.markerResource: Int
    @DrawableRes
    get() {
        return when (this) {
            TurnType.TURN_SLIGHT_LEFT -> R.drawable.turn_left_light_marker
            TurnType.TURN_LEFT -> R.drawable.turn_left_marker
            TurnType.TURN_SHARP_LEFT -> R.drawable.turn_left_sharp_marker
            TurnType.TURN_SLIGHT_RIGHT -> R.drawable.turn_right_light_marker
            TurnType.TURN_RIGHT -> R.drawable.turn_right_marker
            TurnType.TURN_SHARP_RIGHT -> R.drawable.turn_right_sharp_marker
        }
    }
