/*
 * Models route guidance as a closed set of instruction variants, each holding display text and a
 * position whose coordinates it exposes as its own. Every variant stores a list of Text lines, and
 * a secondary constructor wraps a single Text into a one-element list. Only Turn adds data: a turn
 * type and an identifier.
 */
package pl.norririo.library.navigationEngine.model

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.text.Text

@Serializable
sealed class NavigationInstruction : LatLngAlt {

    abstract val text: List<Text>
    abstract val position: LatLngAlt
    /**
     * Coordinates are read from position on every access, so the instruction can stand in for any
     * LatLngAlt and always matches its position.
     */
    override val latitude: Double get() = position.latitude
    override val longitude: Double get() = position.longitude
    override val altitude: Double get() = position.altitude

    /**
     * The identifier defaults to the position's coordinate formatting, so two turns at one
     * position get equal identifiers unless one is passed explicitly.
     */
    data class Turn(
        override val text: List<Text>,
        override val position: LatLngAlt,
        val turnType: TurnType,
        val identifier: String = position.toGeographicCoordinateFormat(),
    ) : NavigationInstruction() {
        /**
         * Forwards identifier, keeping the same default as the primary constructor.
         */
        constructor(
            text: Text,
            position: LatLngAlt,
            turnType: TurnType,
            identifier: String = position.toGeographicCoordinateFormat(),
        ) : this(listOf(text), position, turnType, identifier)
    }

    data class Roundabout(
        override val text: List<Text>,
        override val position: LatLngAlt,
    ) : NavigationInstruction() {
        constructor(text: Text, position: LatLngAlt) : this(listOf(text), position)
    }

    data class KeepLeft(
        override val text: List<Text>,
        override val position: LatLngAlt,
    ) : NavigationInstruction() {
        constructor(text: Text, position: LatLngAlt) : this(listOf(text), position)
    }

    data class KeepRight(
        override val text: List<Text>,
        override val position: LatLngAlt,
    ) : NavigationInstruction() {
        constructor(text: Text, position: LatLngAlt) : this(listOf(text), position)
    }

    data class ContinueOn(
        override val text: List<Text>,
        override val position: LatLngAlt,
    ) : NavigationInstruction() {
        constructor(text: Text, position: LatLngAlt) : this(listOf(text), position)
    }

    /**
     * StopReached and Finish hold identical fields; only the subtype tells them apart, so
     * consumers branch on it with an exhaustive when.
     */
    data class StopReached(
        override val text: List<Text>,
        override val position: LatLngAlt,
    ) : NavigationInstruction() {
        constructor(text: Text, position: LatLngAlt) : this(listOf(text), position)
    }

    data class Finish(
        override val text: List<Text>,
        override val position: LatLngAlt,
    ) : NavigationInstruction() {
        constructor(text: Text, position: LatLngAlt) : this(listOf(text), position)
    }

}
