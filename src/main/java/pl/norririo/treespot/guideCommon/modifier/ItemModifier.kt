package pl.norririo.treespot.guideCommon.modifier

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.Serializable
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.guideCommon.category.Category as ItemCategory
import pl.norririo.treespot.guideCommon.item.ItemId
import kotlin.time.Duration as TimeDuration
import pl.norririo.library.units.distance.Distance as DistanceUnit

/**
 * A filter, sort or limit applied to a list of guide items (places, trips, events, articles).
 * Modifiers are turned into SQL by SqlItemModifierHandler and applied to loaded lists by the out handlers.
 */
@Serializable
sealed class ItemModifier : Parcelable {

    /** An invalid modifier (e.g. an empty name) is left out before loading */
    open fun isValid(): Boolean = true

    @Parcelize
    @Serializable
    data class BooleanParam(val paramId: Int, val value: Boolean) : ItemModifier()

    /** Items of any of the [categories]; no categories means no filter */
    @Parcelize
    @Serializable
    data class Category(val categories: List<ItemCategory.Child>) : ItemModifier() {
        override fun isValid(): Boolean = categories.isNotEmpty()
    }

    @Parcelize
    @Serializable
    data class CategoryIds(val ids: List<Int>) : ItemModifier() {
        override fun isValid(): Boolean = ids.isNotEmpty()
    }

    @Parcelize
    @Serializable
    data class Difficulty(val difficulty: TripDifficulty) : ItemModifier() {
        override fun isValid(): Boolean = difficulty != TripDifficulty.UNDEFINED
    }

    /** Trips whose length is between [pickedFrom] and [pickedTo] */
    @Parcelize
    @TypeParceler<DistanceUnit, DistanceParceler>
    @Serializable
    data class Distance(val pickedFrom: DistanceUnit, val pickedTo: DistanceUnit) : ItemModifier()

    /** Trips whose duration is between [pickedFrom] and [pickedTo] */
    @Parcelize
    @Serializable
    data class Duration(val pickedFrom: TimeDuration, val pickedTo: TimeDuration) : ItemModifier()

    /** Items whose enum param [paramId] has the option [optionId] */
    @Parcelize
    @Serializable
    data class EnumParam(val paramId: Int, val optionId: Int) : ItemModifier()

    /** Items having a value of any of the enum params [paramIds] */
    @Parcelize
    @Serializable
    data class EnumParamIds(val paramIds: List<Int>) : ItemModifier() {
        override fun isValid(): Boolean = paramIds.isNotEmpty()
    }

    /** Items whose enum param [paramId] has one of the options [optionIds] */
    @Parcelize
    @Serializable
    data class EnumParamValues(val paramId: Int, val optionIds: List<Int>) : ItemModifier() {
        override fun isValid(): Boolean = optionIds.isNotEmpty()
    }

    @Parcelize
    @Serializable
    data class ExcludeCategoryIds(val ids: List<Int>) : ItemModifier() {
        override fun isValid(): Boolean = ids.isNotEmpty()
    }

    /** Items that have a value of the param [paramId] */
    @Parcelize
    @Serializable
    data class ExcludeEmptyParam(val paramId: Int) : ItemModifier()

    /** Items in the user's favourites */
    @Parcelize
    @Serializable
    object Favourites : ItemModifier()

    @Parcelize
    @Serializable
    data class FloatRangeParam(val paramId: Int, val from: Double, val to: Double) : ItemModifier()

    @Parcelize
    @Serializable
    data class Id(val itemId: ItemId) : ItemModifier()

    @Parcelize
    @Serializable
    data class Ids(val itemIds: List<ItemId>) : ItemModifier() {
        override fun isValid(): Boolean = itemIds.isNotEmpty()
    }

    @Parcelize
    @Serializable
    data class IntRangeParam(val paramId: Int, val from: Int, val to: Int) : ItemModifier()

    @Parcelize
    @Serializable
    data class Limit(val limit: Int) : ItemModifier()

    /** Items whose name has all the words of [name] */
    @Parcelize
    @Serializable
    data class Name(val name: String) : ItemModifier() {
        override fun isValid(): Boolean = name.isNotBlank()
    }

    /** Items rated at least [minRating]; the guide database keeps no rating, so it selects nothing out */
    @Parcelize
    @Serializable
    data class Rating(val minRating: Int) : ItemModifier()

    @Parcelize
    @Serializable
    data class Recommended(val recommended: Boolean = true) : ItemModifier()

    @Serializable
    sealed class Related : ItemModifier() {

        @Parcelize
        @Serializable
        data class PlacesRelatedToEvent(val eventId: ItemId) : Related()

        @Parcelize
        @Serializable
        data class TripsRelatedToPlace(val placeId: ItemId) : Related()
    }

    @Serializable
    sealed class Sort : ItemModifier() {
        abstract val ascending: Boolean

        @Parcelize
        @Serializable
        data class Category(override val ascending: Boolean) : Sort()

        /** Events starting the closest to now go first */
        @Parcelize
        @Serializable
        data class ClosestStartDate(override val ascending: Boolean = true) : Sort()

        @Parcelize
        @Serializable
        data class CreateDate(override val ascending: Boolean) : Sort()

        @Parcelize
        @Serializable
        data class Duration(override val ascending: Boolean) : Sort()

        /** Events ending less than [minDays] days after [date] go first */
        @Parcelize
        data class EventsByMinDays(
            val minDays: Int,
            val date: Date,
            override val ascending: Boolean = true
        ) : Sort()

        @Parcelize
        @Serializable
        data class Length(override val ascending: Boolean) : Sort()

        @Parcelize
        @Serializable
        data class ModifyDate(override val ascending: Boolean) : Sort()

        @Parcelize
        @Serializable
        data class Name(override val ascending: Boolean) : Sort()

        @Parcelize
        @Serializable
        data class Rating(override val ascending: Boolean) : Sort()

        @Parcelize
        @Serializable
        data class Recommended(override val ascending: Boolean) : Sort()

        @Parcelize
        @Serializable
        data class StartDate(override val ascending: Boolean) : Sort()

        /** Items the closest to [latLngAlt] go first */
        @Parcelize
        @TypeParceler<LatLngAlt, LatLngAltParceler>
        @Serializable
        data class UserLocation(val latLngAlt: LatLngAlt, override val ascending: Boolean = true) : Sort()

        @Parcelize
        @Serializable
        data class Weight(override val ascending: Boolean) : Sort()
    }

    @Parcelize
    @Serializable
    data class WithMultimedia(val multimediaType: MultimediaType) : ItemModifier()

    @Parcelize
    @Serializable
    object WithPosition : ItemModifier()

    @Parcelize
    @Serializable
    data class WithPublicCategory(val isPublic: Boolean = true) : ItemModifier()

    /** Events taking place (at least partly) between [dateFrom] and [dateTo] */
    @Parcelize
    data class DateFromTo(val dateFrom: Date, val dateTo: Date) : ItemModifier()

    companion object {
        /** Sort by the distance from the user's location, or null when the location is not known */
        fun create(state: LocationState): ItemModifier? = when (state) {
            is LocationState.Success -> Sort.UserLocation(
                LatLngAlt.create(state.location.latitude, state.location.longitude, state.location.altitude)
            )
            else -> null
        }
    }
}

internal object DistanceParceler : Parceler<DistanceUnit> {
    override fun create(parcel: Parcel): DistanceUnit = parcel.readDouble().meters
    override fun DistanceUnit.write(parcel: Parcel, flags: Int) = parcel.writeDouble(inMeters)
}

internal object LatLngAltParceler : Parceler<LatLngAlt> {
    override fun create(parcel: Parcel): LatLngAlt =
        LatLngAlt.create(parcel.readDouble(), parcel.readDouble(), parcel.readDouble())

    override fun LatLngAlt.write(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(altitude)
    }
}
