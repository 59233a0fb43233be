/*
 * Holds the immutable view state of each kind of item filter, as one sealed hierarchy with a
 * variant per filter kind. Each variant resets itself through getWithDefaultState, which returns a
 * new copy and leaves the receiver unchanged. Only Simple and Category read the default modifier
 * list. The range, enum and difficulty variants ignore it and return to fixed values.
 */
package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.kilometers
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.parameter.Parameter
import pl.norririo.treespot.guideCommon.parameter.checkable.CheckableEnumParamOption
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

sealed class ModifierViewRepresentation {

    abstract fun getWithDefaultState(defaultModifiers: List<ItemModifier>): ModifierViewRepresentation

    data class Simple(
        val isApplied: Boolean,
        val itemModifier: ItemModifier,
        val nameResource: Int
    ) : ModifierViewRepresentation() {
        /**
         * The result depends on equality, so isApplied is true only when an equal ItemModifier is
         * in the default list.
         */
        override fun getWithDefaultState(defaultModifiers: List<ItemModifier>): ModifierViewRepresentation {
            return copy(
                isApplied = defaultModifiers.contains(itemModifier)
            )
        }
    }

    data class EnumParam(
        val param: Parameter.Enum,
        val selectedOptions: List<Parameter.Enum.Option>
    ) : ModifierViewRepresentation() {

        /**
         * This is built in the constructor, so each copy rebuilds it from the new selectedOptions,
         * in the order of param.options. Because it is declared in the class body, it takes no
         * part in equals, hashCode or toString.
         */
        val checkableEnumParamOptions: List<CheckableEnumParamOption> = param.options.map { option ->
            CheckableEnumParamOption(
                option,
                selectedOptions.contains(option)
            )
        }

        override fun getWithDefaultState(defaultModifiers: List<ItemModifier>): ModifierViewRepresentation {
            return copy(
                selectedOptions = emptyList()
            )
        }
    }

    data class Category(
        val categoryHierarchy: CategoryHierarchy,
        val selectedCategories: List<pl.norririo.treespot.guideCommon.category.Category.Child>
    ) : ModifierViewRepresentation() {
        override fun getWithDefaultState(defaultModifiers: List<ItemModifier>): ModifierViewRepresentation {
            // Only the first ItemModifier.Category counts. For example, defaults [Category(a, b),
            // Category(c)] give [a, b]. If there is no such modifier, or its categories are null,
            // the selection becomes empty.
            val selectedCategories = defaultModifiers.filterIsInstance<ItemModifier.Category>()
                .firstOrNull()?.categories.orEmpty()
            return copy(
                selectedCategories = selectedCategories
            )
        }
    }

    data class TripDistance(
        val longestTripDistance: Distance,
        val pickedFrom: Distance,
        val pickedTo: Distance
    ) : ModifierViewRepresentation() {
        override fun getWithDefaultState(defaultModifiers: List<ItemModifier>): ModifierViewRepresentation {
            // Resets the picked range to the full span, from 0 km up to longestTripDistance.
            return copy(
                pickedFrom = 0.0.kilometers,
                pickedTo = longestTripDistance
            )
        }
    }

    data class TripDuration(
        val longestTripDuration: Duration,
        val pickedFrom: Duration,
        val pickedTo: Duration
    ) : ModifierViewRepresentation() {
        override fun getWithDefaultState(defaultModifiers: List<ItemModifier>): ModifierViewRepresentation {
            // Like TripDistance, the picked window widens to the full span, from zero minutes to
            // longestTripDuration.
            return copy(
                pickedFrom = 0.toDuration(DurationUnit.MINUTES),
                pickedTo = longestTripDuration
            )
        }
    }

    data class Difficulty(
        val pickedOption: TripDifficulty
    ) : ModifierViewRepresentation() {
        override fun getWithDefaultState(defaultModifiers: List<ItemModifier>): ModifierViewRepresentation {
            return copy(
                pickedOption = TripDifficulty.UNDEFINED
            )
        }
    }
}
