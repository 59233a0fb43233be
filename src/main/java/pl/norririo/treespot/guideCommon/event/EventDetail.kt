/*
 * Holds the full detail view of an event: the base Event plus description, contact data,
 * categories, multimedia, related places, timestamps, parameters and social links. Several
 * interfaces are satisfied by forwarding to the wrapped event, and the rest come from constructor
 * properties.
 */
package pl.norririo.treespot.guideCommon.event

import java.util.Date
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.socials.Socials
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.Detailed
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.Eventable
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Placementable
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * Members of Photographed, Named, Placementable and Eventable are forwarded to event, while the
 * override parameters supply the other interfaces. Equality and copy cover only constructor
 * parameters, so copy recomputes the two body flags from the new event.
 */
data class EventDetail constructor (
    val event: Event,
    val description: HtmlDescription,
    val isRecommended: Boolean,
    override val www: Www,
    override val email: EmailAddress,
    override val numbers: PhoneNumbers,
    val isFavourite: Boolean,
    val inCategories: List<Category.Child>,
    val multimedia: List<ItemMultimedia>,
    val relatedPlaces: List<Place>,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>,
    val socials: Socials
) : Photographed by event, Named by event, Detailed, Placementable by event, Dated, Parametrized, Eventable by event {

    /**
     * Both flags are read once at construction, so later changes to the event's values are not
     * reflected.
     */
    val isOneDayEvent: Boolean = event.isTheSameDay
    val isEventWithoutEnd: Boolean = event.isTheSameDate

}
