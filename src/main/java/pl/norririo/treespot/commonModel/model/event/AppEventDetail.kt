/*
 * Wraps an AppEvent with its detail data (description, contacts, categories, multimedia, related
 * places, dates and parameters) and presents them through one set of item interfaces. Most members
 * forward to the wrapped event. Position is the only place where it mixes sources: it prefers the
 * event's own position and otherwise uses the first related place. The two day flags are computed
 * once when the object is built.
 */
package pl.norririo.treespot.commonModel.model.event

import java.util.Date

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.Multimediable
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.Detailed
import pl.norririo.treespot.treespotCommon.baseItem.DisplayFormat
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.Eventable
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Placementable
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * Being a data class, equality, hashing and copy cover the wrapped event and every detail list.
 */
data class AppEventDetail(
    val event: AppEvent,
    val description: HtmlDescription,
    val isRecommended: Boolean,
    override val www: Www,
    override val email: EmailAddress,
    override val numbers: PhoneNumbers,
    val isFavourite: Boolean,
    val inCategories: List<Category.Child>,
    override val multimedia: List<ItemMultimedia>,
    val relatedPlaces: List<AppPlace>,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>,
) : Photographed, Named, Detailed, Placementable, Dated, Parametrized, Eventable, Multimediable {

    /**
     * Read from the inner event once at construction, not on each access.
     */
    val isOneDayEvent: Boolean = event.event.isTheSameDay

    /**
     * Also copied once at construction, from the inner isTheSameDate flag.
     */
    val isEventWithoutEnd: Boolean = event.event.isTheSameDate

    // Falls back to the first related place when the event itself has no position
    override val hasPosition: Boolean
        get() = event.hasPosition || relatedPlaces.firstOrNull()?.hasPosition ?: false

    /**
     * Follows the same order as hasPosition. If the event has no position, the first related place
     * is used. With no related places, the event's own position is still returned, so check
     * hasPosition before trusting it.
     */
    override val position: LatLngAlt
        get() = if (event.hasPosition) {
            event.position
        } else {
            relatedPlaces.firstOrNull()?.position ?: event.position
        }

    /**
     * Address, city, format, dates, name, photo and search words all come from the wrapped event,
     * never from the detail fields.
     */
    override val address: String
        get() = event.address

    override val cityName: String
        get() = event.cityName

    override val displayFormat: DisplayFormat
        get() = event.displayFormat

    override val endDate: Date
        get() = event.endDate

    override val name: String
        get() = event.name

    override fun getPhoto(
        size: ImageSize,
        noPhoto: Photo
    ): Photo {
        return event.getPhoto(size, noPhoto)
    }

    override val postalCode: String
        get() = event.postalCode

    override val startDate: Date
        get() = event.startDate

    override val wordsTable: List<String>
        get() = event.wordsTable

    override fun hasPhoto(): Boolean {
        return event.hasPhoto()
    }

    /**
     * Time strings are formatted entirely by the wrapped event.
     */
    override fun createEndTimeString(): String {
        return event.createEndTimeString()
    }

    override fun createStartTimeString(): String {
        return event.createStartTimeString()
    }
}
