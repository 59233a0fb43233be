/*
 * Converts V3 routing-response instruction DTOs into the navigation engine's NavigationInstruction
 * model, pairing each one with localized text and a map position. asInstruction picks the target
 * subtype from the DTO's runtime class. Turn instructions also pass through the private asTurnType
 * mapping to get the engine's TurnType. Finish and StopReached keep the DTO's own position, while
 * the other kinds take the first of their points, so a DTO with an empty points list throws
 * NoSuchElementException.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.library.presentationUtils.text.from
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.library.translationsLibrary.R as TranslationsR

import pl.norririo.library.navigationEngine.extensionsForTesting.TurnTypeDTO
import routing.response.navigationInstruction.v3.NavigationInstructionV3DTO

/**
 * Returns null for Unknown and throws IllegalStateException for any subtype not matched below. For
 * the Keep and ContinueOn kinds, text is a resource phrase followed by a raw part of a space plus
 * the name. A null name leaves only the space.
 */
fun NavigationInstructionV3DTO.asInstruction(): NavigationInstruction? {
    val instruction = when (this@asInstruction) {
        is NavigationInstructionV3DTO.Finish -> NavigationInstruction.Finish(
            text = Text.Resource.from(R.string.navigation_destination_reached),
            position = position,
        )

        is NavigationInstructionV3DTO.Turn -> NavigationInstruction.Turn(
            text = when (turnType) {
                // Each of the six DTO turn types has its own translated phrase. asTurnType below
                // branches on the same values, so a new DTO value needs a branch in both.
                TurnTypeDTO.TURN_LEFT -> Text.Resource.from(TranslationsR.string.turn_left)
                TurnTypeDTO.TURN_RIGHT -> Text.Resource.from(TranslationsR.string.turn_right)
                TurnTypeDTO.TURN_SLIGHT_LEFT -> Text.Resource.from(TranslationsR.string.turn_slight_left)
                TurnTypeDTO.TURN_SLIGHT_RIGHT -> Text.Resource.from(TranslationsR.string.turn_slight_right)
                TurnTypeDTO.TURN_SHARP_LEFT -> Text.Resource.from(TranslationsR.string.turn_sharp_left)
                TurnTypeDTO.TURN_SHARP_RIGHT -> Text.Resource.from(TranslationsR.string.turn_sharp_right)
            },
            position = points.first(),
            turnType = turnType.asTurnType(),
        )

        is NavigationInstructionV3DTO.Roundabout -> NavigationInstruction.Roundabout(
            text = listOf(Text.Resource.from(R.string.at_the_roundabout_take), Text.Raw(" $text")),
            position = points.first(),
        )

        is NavigationInstructionV3DTO.KeepLeft -> NavigationInstruction.KeepLeft(
            text = listOf(Text.Resource.from(R.string.keep_left_side_on), Text.Raw(" " + text.orEmpty())),
            position = points.first(),
        )

        is NavigationInstructionV3DTO.KeepRight -> NavigationInstruction.KeepRight(
            text = listOf(Text.Resource.from(R.string.keep_right_side_on), Text.Raw(" " + text.orEmpty())),
            position = points.first(),
        )

        is NavigationInstructionV3DTO.ContinueOn -> NavigationInstruction.ContinueOn(
            text = listOf(Text.Resource.from(R.string.continue_on), Text.Raw(" " + name.orEmpty())),
            position = points.first(),
        )


        is NavigationInstructionV3DTO.StopReached -> NavigationInstruction.StopReached(Text.Resource.from(R.string.stop_reached), position = position)

        is NavigationInstructionV3DTO.Unknown -> null

        else -> error("Something wrong")
    }
    return instruction
}

/**
 * Maps each value one-to-one by the same name, for example TURN_SHARP_LEFT becomes
 * TurnType.TURN_SHARP_LEFT.
 */
private fun TurnTypeDTO.asTurnType(): TurnType = when (this) {
    TurnTypeDTO.TURN_LEFT -> TurnType.TURN_LEFT
    TurnTypeDTO.TURN_RIGHT -> TurnType.TURN_RIGHT
    TurnTypeDTO.TURN_SLIGHT_LEFT -> TurnType.TURN_SLIGHT_LEFT
    TurnTypeDTO.TURN_SLIGHT_RIGHT -> TurnType.TURN_SLIGHT_RIGHT
    TurnTypeDTO.TURN_SHARP_LEFT -> TurnType.TURN_SHARP_LEFT
    TurnTypeDTO.TURN_SHARP_RIGHT -> TurnType.TURN_SHARP_RIGHT
}
