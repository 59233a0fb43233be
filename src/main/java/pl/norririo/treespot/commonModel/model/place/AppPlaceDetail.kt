/*
 * Holds the full detail of a place: the base AppPlace plus contact data, description, category
 * membership, multimedia, related trips, dates, parameters, socials and opening schedules.
 * Location, naming and photo members are read live from the wrapped AppPlace. The other interface
 * members come straight from constructor fields. The video accessors scan the multimedia list on
 * each read, so they always reflect the list the instance was built with.
 */
package pl.norririo.treespot.commonModel.model.place

import java.util.Date

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.Multimediable
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.openSchedule.OpenSchedules
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.socials.Socials
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.Detailed
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Placementable
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * parentId and place.id are separate values, and nothing here ties them together; dateAdd and
 * dateModify may be null.
 */
data class AppPlaceDetail(
    val place: AppPlace,
    val description: HtmlDescription,
    val isRecommended: Boolean,
    override val www: Www,
    override val email: EmailAddress,
    override val numbers: PhoneNumbers,
    val parentId: ItemId,
    val isFavourite: Boolean,
    val inCategories: List<Category.Child>,
    override val multimedia: List<ItemMultimedia>,
    val relatedTrips: List<AppTrip>,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>,
    val socials: Socials,
    val openSchedules: OpenSchedules
) : Photographed,
    Named,
    Detailed,
    Placementable,
    Dated,
    Parametrized,
    Multimediable {
    /**
     * Picks the first YouTube entry in list order, e.g. for [photo, youtubeA, youtubeB] it returns
     * youtubeA. It is null when the list is empty or has no YouTube entry, and it is recomputed on
     * every access.
     */
    val video: ItemMultimedia.ScaledPhoto.Youtube?
        get() = multimedia.filterIsInstance<ItemMultimedia.ScaledPhoto.Youtube>().firstOrNull()
    /**
     * Reuses video, so each read costs the same list scan.
     */
    val hasVideo: Boolean get() = video != null
    override val address: String get() = place.address

    override val cityName: String get() = place.cityName

    override val hasPosition: Boolean get() = place.hasPosition

    override val name: String get() = place.name

    override fun getPhoto(size: ImageSize, noPhoto: Photo) = place.getPhoto(size, noPhoto)

    override val position: LatLngAlt get() = place.position

    override val postalCode: String get() = place.postalCode

    override val wordsTable: List<String> get() = place.wordsTable

    override fun hasPhoto(): Boolean = place.hasPhoto()


}
