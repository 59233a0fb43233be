/*
 * Builds turn-by-turn navigation data for a trip trace and for plain coordinate lists. Both
 * trip-trace entry points pass the trace's allPoints, forward or reversed, to one shared builder.
 * For an empty point list the builder returns null; otherwise it packs the points, the trip's
 * places as attractions and the generated turns into a RouteForNavigation. Each generated turn
 * becomes an instruction whose text is a translated resource picked by its turn type.
 */
package pl.norririo.treespot.commonModel.model.trip

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.generatingTurns.generateTurns
import pl.norririo.library.navigationEngine.model.NavigationAttraction
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.library.presentationUtils.text.from
import pl.norririo.library.translationsLibrary.R
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.trip.TripTrace

fun TripTrace.loadNavigation(configuration: NavigationConfiguration): RouteForNavigation? {
    return createNavigationFromPoints(configuration, allPoints)
}

fun TripTrace.loadReversedNavigation(configuration: NavigationConfiguration): RouteForNavigation? {
    // The reversed list serves as both the trace and the turn input, so the route and its
    // instructions run from the last point to the first.
    return createNavigationFromPoints(configuration, allPoints.reversed())
}

fun List<LatLng>.generateNavigationInstructions(
    configuration: NavigationConfiguration,
): List<NavigationInstruction> {
    // Coordinates are lifted to LatLngAlt first. Unlike the trip-trace path, this builds no
    // attractions and has no empty-list guard.
    return generateTurns(
        configuration,
        map { LatLngAlt.create(it) }
    )
        .map { generatedTurn ->
            generatedTurn.toNavigationInstruction(generateText(generatedTurn.turnType))
        }
}

private fun TripTrace.createNavigationFromPoints(
    configuration: NavigationConfiguration,
    points: List<MapPoint>,
): RouteForNavigation? {
    // Callers get null rather than a route without points, so they must handle missing navigation.
    if (points.isEmpty()) {
        return null
    }
    // Each place becomes an attraction with its name as raw text, its large photo with a Photo.Url
    // default, and its position.
    val attractions = places.map { place ->
        NavigationAttraction(
            Text.Raw(place.name),
            place.getPhoto(ImageSize.LARGE, Photo.Url("")),
            null,
            place.position,
        )
    }.toMutableList()

    return RouteForNavigation(
        trace = points,
        attractions = attractions,
        instructions = generateTurns(
            configuration,
            points
        ).map { generatedTurn ->
            generatedTurn.toNavigationInstruction(generateText(generatedTurn.turnType))
        },
    )
}

/**
 * This when is an expression over an enum, so adding a TurnType without a branch here stops
 * compilation.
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
