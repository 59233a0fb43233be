/*
 * Gathers what is shown for one trip: the wrapped AppTrip, its description, trace, photos, places,
 * multimedia, favourite flag, categories, dates and parameters. Name, photo and position come from
 * the trip through delegation, while the dates and parameters are this class's own values.
 */
package pl.norririo.treespot.commonModel.model.trip

import java.util.Date
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.trip.TripTrace
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Positionable
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

data class AppTripDetail(
    val trip: AppTrip,
    val description: HtmlDescription,
    val tripTrace: TripTrace,
    val photos: List<PhotoWithDescription>,
    val places: List<AppPlace>,
    val multimedia: List<ItemMultimedia>,
    val isInFavourites: Boolean,
    val inCategories: List<Category.Child>,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>
) : Photographed by trip,
    Named by trip, Positionable by trip,
    Dated, Parametrized {

    /**
     * Both counts are computed once at construction. As body properties, they are left out of
     * equals, hashCode, toString and the copy parameters, but copy recomputes them from the new
     * lists.
     */
    val photosCount = photos.size
    val placesCount = places.size
}
