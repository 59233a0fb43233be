/*
 * Builds the sort and filter entries for a trip modifier view and marks which ones the given
 * modifiers already pick. The two sorts become on/off entries. The distance and duration ranges
 * take their upper bounds from the trip repository's data description, and difficulty falls back
 * to UNDEFINED.
 */
package pl.norririo.treespot.guideRepository.modifier.providers

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.library.units.distance.kilometers
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class TripModifierRepresentationProvider(
    val tripRepository: TripRepository
) {
    /**
     * Always returns five entries in a fixed order: length sort, duration sort, distance filter,
     * duration filter, difficulty filter. An empty input yields every entry in its default state.
     */
    suspend fun get(modifiers: List<ItemModifier>): List<ModifierViewRepresentation> {
        val lengthModifier = createLengthRepresentation(modifiers)
        val durationSort = createDurationRepresentation(modifiers)
        val distanceFilter = createDistanceFilterRepresentation(modifiers)
        val durationFilter = createDurationFilterRepresentation(modifiers)
        val difficultyFilter = createDifficultyFilterRepresentation(modifiers)

        val modifierList = listOf(
            lengthModifier,
            durationSort,
            distanceFilter,
            durationFilter,
            difficultyFilter
        )


        return modifierList
    }

    /**
     * Only the first Difficulty modifier counts and later ones are ignored.
     */
    private fun createDifficultyFilterRepresentation(modifiers: List<ItemModifier>): ModifierViewRepresentation {
        val defaultValue = TripDifficulty.UNDEFINED

        return ModifierViewRepresentation.Difficulty(
            pickedOption = modifiers
                .filterIsInstance<ItemModifier.Difficulty>()
                .firstOrNull()?.difficulty ?: defaultValue
        )
    }

    /**
     * With no Distance modifier the range spans all the data, so for a longest trip of 12 km it
     * reads 0 km to 12 km. Each end falls back on its own.
     */
    private suspend fun createDistanceFilterRepresentation(modifiers: List<ItemModifier>): ModifierViewRepresentation {
        val modifier = modifiers.filterIsInstance<ItemModifier.Distance>().firstOrNull()
        val dataDescription = tripRepository.getDataDescription()

        return ModifierViewRepresentation.TripDistance(
            longestTripDistance = dataDescription.maxDistance,
            pickedFrom = modifier?.pickedFrom ?: 0.0.kilometers,
            pickedTo = modifier?.pickedTo ?: dataDescription.maxDistance
        )
    }

    /**
     * Follows the distance filter: without a Duration modifier the range runs from zero minutes to
     * the longest trip duration.
     */
    private suspend fun createDurationFilterRepresentation(modifiers: List<ItemModifier>): ModifierViewRepresentation {
        val modifier = modifiers.filterIsInstance<ItemModifier.Duration>().firstOrNull()
        val dataDescription = tripRepository.getDataDescription()

        return ModifierViewRepresentation.TripDuration(
            longestTripDuration = dataDescription.maxDuration,
            pickedFrom = modifier?.pickedFrom ?: 0.toDuration(DurationUnit.MINUTES),
            pickedTo = modifier?.pickedTo ?: dataDescription.maxDuration
        )
    }

    /**
     * The entry is always built as Duration(true) and counts as applied only if the list holds an
     * entry equal to it.
     */
    private fun createDurationRepresentation(modifiers: List<ItemModifier>): ModifierViewRepresentation {
        val durationSort = ItemModifier.Sort.Duration(true)
        val durationChecked = durationSort in modifiers

        return ModifierViewRepresentation.Simple(
            isApplied = durationChecked,
            nameResource = R.string.sort_by_duration,
            itemModifier = durationSort
        )
    }

    /**
     * Mirrors the duration sort, using Length(true) and the length label.
     */
    private fun createLengthRepresentation(modifiers: List<ItemModifier>): ModifierViewRepresentation {
        val lengthSort = ItemModifier.Sort.Length(true)
        val lengthChecked = lengthSort in modifiers

        return ModifierViewRepresentation.Simple(
            isApplied = lengthChecked,
            nameResource = R.string.sort_by_length,
            itemModifier = lengthSort
        )

    }

}
