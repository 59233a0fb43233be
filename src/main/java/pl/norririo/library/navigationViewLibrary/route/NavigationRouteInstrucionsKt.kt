/*
 * Turns a polyline of points into spoken-style navigation instructions. The points are lifted to
 * LatLngAlt and passed to generateTurns. Each turn gets a localized text chosen by its type, and a
 * Finish instruction at the last point closes the list.
 */
@file:JvmName("NavigationRouteInstrucionsKt")

package pl.norririo.library.navigationViewLibrary.route

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.generatingTurns.generateTurns
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.library.presentationUtils.text.from
import pl.norririo.library.translationsLibrary.R

/**
 * The list must not be empty, because last() throws on an empty list. The result always has one
 * more element than the turns found, so a route with no turns yields only the Finish instruction.
 */
fun List<LatLng>.generateNavigationInstructions(configuration: NavigationConfiguration): List<NavigationInstruction> {
    val turns = generateTurns(configuration, this.map(LatLngAlt::create)).map {
        val text = generateText(it.turnType)
        it.toNavigationInstruction(text)
    }
    val finish = NavigationInstruction.Finish(
        text = Text.Resource.from(R.string.to_destination),
        position = LatLngAlt.create(this.last())
    )
    return turns + listOf(finish)
}

/**
 * The when has no else branch, so it must name every TurnType value for this to compile.
 */
private fun generateText(turnType: TurnType): Text {
    return when (turnType) {
        TurnType.TURN_LEFT -> Text.Resource.from(R.string.turn_left)
        TurnType.TURN_RIGHT -> Text.Resource.from(R.string.turn_right)
        TurnType.TURN_SLIGHT_LEFT -> Text.Resource.from(R.string.turn_slight_left)
        TurnType.TURN_SLIGHT_RIGHT -> Text.Resource.from(R.string.turn_slight_right)
        TurnType.TURN_SHARP_LEFT -> Text.Resource.from(R.string.turn_sharp_left)
        TurnType.TURN_SHARP_RIGHT -> Text.Resource.from(R.string.turn_sharp_right)
    }
}
