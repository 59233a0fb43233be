/*
 * Wraps a Place together with a tags string, so that the place can be searched by its address and
 * tags as well as by the words the base item already gives. Every other member forwards to the
 * wrapped place, so the wrapper keeps the place's identity, position, photos and parameters.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.library.androidUtilsLibrary.removePolishSignsAndLowerCase
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.Place

class PlaceWithTags(val place: Place, val tags: String) : BasePositionableItem {

    /**
     * Address and tags are each lowercased, passed through removePolishSignsAndLowerCase and split
     * on single spaces. Two spaces in a row produce an empty token, which the filter drops. An
     * empty tags string splits into one empty token, so it adds no words at all.
     */
    override val wordsTable: List<String> get() =
        super.wordsTable
            .plus(
                place.address.lowercase()
                    .removePolishSignsAndLowerCase()
                    .split(" ")
                    .filter { it.isNotEmpty() }
            )
            .plus(
                tags.lowercase()
                    .removePolishSignsAndLowerCase()
                    .split(" ")
                    .filter { it.isNotEmpty() }
            )

    /**
     * Comparison by id is delegated to the place, so the result is whatever the place's own check
     * gives for other.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = place.equalsById(other)
    override val categoryId: Int get() = place.categoryId
    override val hasPosition: Boolean get() = place.hasPosition
    override val id: ItemId get() = place.id

    override val name: String get() = place.name
    override suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> =
        place.getParameters(
            repository
        )

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo = place.getPhoto(size, noPhoto)

    override val position: LatLngAlt get() = place.position
    override val queryKey: String get() = place.queryKey
    override fun hasPhoto(): Boolean = place.hasPhoto()
}
