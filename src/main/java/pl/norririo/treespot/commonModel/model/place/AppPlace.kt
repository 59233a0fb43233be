/*
 * Wraps a Place so it can be used wherever a positionable, placeable, markerable or mappable item
 * is expected. Every member forwards to the wrapped place, so results always match it, and the
 * wrapper keeps no state of its own.
 */
package pl.norririo.treespot.commonModel.model.place

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.commonModel.map.MappableItem
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.baseItem.Markerable
import pl.norririo.treespot.treespotCommon.baseItem.Placementable

/**
 * Being a data class, equals and hashCode compare the wrapped place, while equalsById leaves the
 * identity check to the place.
 */
data class AppPlace(
    val place: Place
) : BasePositionableItem, Placementable, Markerable, MappableItem {
    override val hasPosition get() = place.hasPosition
    /**
     * Identity is decided by the wrapped place's own rule, not by this wrapper's type.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return place.equalsById(other)
    }

    override val address: String get() = place.address
    override val categoryId: Int get() = place.categoryId
    override val cityName: String get() = place.cityName
    override val id: ItemId get() = place.id
    override fun getMarker(size: ImageSize) = place.getMarker(size)
    override val name: String get() = place.name
    /**
     * Suspends while the wrapped place reads its parameter values from the given repository;
     * nothing is cached in this wrapper, so each call goes through the place again.
     */
    override suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> =
        place.getParameters(repository)

    override val position: LatLngAlt get() = place.position
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo = place.getPhoto(size, noPhoto)

    override val postalCode: String get() = place.postalCode
    override val queryKey: String get() = place.queryKey
    override val wordsTable: List<String> get() = place.wordsTable
    override fun hasPhoto(): Boolean = place.hasPhoto()

}
