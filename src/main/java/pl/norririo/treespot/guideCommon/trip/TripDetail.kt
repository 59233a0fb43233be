/*
 * Bundles a trip with its description, route trace, photos, places, multimedia, categories,
 * favourite flag, dates and parameters. Name, position and photo members are forwarded to the
 * wrapped trip, while dates and parameters come from this object's own constructor values.
 */
package pl.norririo.treespot.guideCommon.trip

import java.util.Date

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Positionable
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/**
 * Through interface delegation, replacing trip via copy() also changes what the name, position and
 * photo members return.
 */
data class TripDetail(
    val trip: Trip,
    val description: HtmlDescription,
    val tripTrace: TripTrace,
    val photos: List<PhotoWithDescription>,
    val places: List<Place>,
    val multimedia: List<ItemMultimedia>,
    val isInFavourites: Boolean,
    val inCategories: List<Category.Child>,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>
) : Photographed by trip,
    Named by trip,
    Positionable by trip,
    Dated,
    Parametrized {


    /**
     * Both counts are read once at construction and stay fixed afterwards. They sit outside the
     * constructor, so equals, hashCode and toString ignore them.
     */
    val photosCount = photos.size

    val placesCount = places.size

}
