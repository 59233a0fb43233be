package pl.norririo.library.navigationEngine.generatingTurns

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.presentationUtils.text.Text

/**
 * A turn found in a trace, before it is given a text.
 */
data class RawTurn(
    val point: LatLngAlt,
    val turnType: TurnType,
) {
    fun toNavigationInstruction(text: Text): NavigationInstruction =
        NavigationInstruction.Turn(text = text, position = point, turnType = turnType)
}
