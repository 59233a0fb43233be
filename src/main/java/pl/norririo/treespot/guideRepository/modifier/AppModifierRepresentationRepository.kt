/*
 * Builds the list of modifier views shown for a category type. The list starts with one category
 * picker that marks the categories already selected. For trips, the trip filters from the provider
 * follow. The sort options come last, each marked as applied when a matching sort is among the
 * current modifiers. A sort by distance is offered only when a location was obtained.
 */
package pl.norririo.treespot.guideRepository.modifier

import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideRepository.modifier.providers.TripModifierRepresentationProvider

/**
 * Modifiers of the guide's lists: the categories of the type, the sorts of the type (the sort by distance
 * only when the user's location is known) and, for trips, their distance, duration and difficulty filters.
 */
internal class AppModifierRepresentationRepository(
    private val categoryRepository: CategoryRepository,
    private val tripModifierRepresentationProvider: TripModifierRepresentationProvider
) : ModifierRepresentationRepository {

    override suspend fun get(
        categoryType: CategoryType,
        closestUserLocation: LocationState,
        modifiers: List<ItemModifier>
    ): List<ModifierViewRepresentation> {
        // Only the first Category modifier counts for the selection; with none, nothing is marked
        // as selected.
        val category = ModifierViewRepresentation.Category(
            categoryHierarchy = categoryRepository.getCategories(categoryType),
            selectedCategories = modifiers.filterIsInstance<ItemModifier.Category>().firstOrNull()?.categories.orEmpty()
        )
        // A distance sort counts as applied whenever any UserLocation sort is present, even if its
        // coordinates differ. For example, a sort made at an earlier position still marks the one
        // built from the current position as applied.
        val sorts = sortsOf(categoryType, closestUserLocation).map { (sort, name) ->
            ModifierViewRepresentation.Simple(
                isApplied = modifiers.any { it == sort || (it is ItemModifier.Sort.UserLocation && sort is ItemModifier.Sort.UserLocation) },
                itemModifier = sort,
                nameResource = name
            )
        }
        // Only the TRIP type gets the distance, duration and difficulty filters. Other types get
        // none.
        val tripFilters = if (categoryType == CategoryType.TRIP) tripModifierRepresentationProvider.get(modifiers) else emptyList()
        // Order of the result: category picker first, then trip filters, then sorts.
        return listOf(category) + tripFilters + sorts
    }

    private fun sortsOf(categoryType: CategoryType, location: LocationState): List<Pair<ItemModifier.Sort, Int>> {
        // A distance sort exists only for a Success state with a non-null location. Any other
        // state gives null, and the distance option is dropped.
        val byDistance = (location as? LocationState.Success)?.location?.let {
            ItemModifier.Sort.UserLocation(LatLngAlt.create(it.latitude, it.longitude, it.altitude)) to
                R.string.sort_by_distance_from_current_location
        }
        // Events sort by date or name, trips by name or popularity, and every other type by name
        // or weight.
        val sorts = when (categoryType) {
            CategoryType.EVENT -> listOf(
                ItemModifier.Sort.StartDate(true) to R.string.sort_by_date,
                ItemModifier.Sort.Name(true) to R.string.sort_by_name
            )
            CategoryType.TRIP -> listOf(
                ItemModifier.Sort.Name(true) to R.string.sort_by_name,
                ItemModifier.Sort.Recommended(false) to R.string.sort_by_popularity
            )
            else -> listOf(
                ItemModifier.Sort.Name(true) to R.string.sort_by_name,
                ItemModifier.Sort.Weight(false) to R.string.sort_by_weight
            )
        }
        // When present, the distance sort is placed ahead of the type's own sorts.
        return listOfNotNull(byDistance) + sorts
    }
}
