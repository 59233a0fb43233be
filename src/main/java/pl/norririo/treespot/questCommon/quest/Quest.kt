/*
 * Holds one quest's data for display and search, exposing it through BaseQuest and NamedResult
 * with the name as the search key. A picture id of zero means no picture, so getPhoto returns the
 * supplied placeholder instead of building a URL, and hasPhoto applies the same test.
 */
package pl.norririo.treespot.questCommon.quest

import java.util.Date
import kotlin.time.Duration
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

data class Quest(
    override val id: QuestId,
    override val position: LatLngAlt,
    override val name: String,
    private val pictureId: ImageId,
    override val distance: Distance,
    override val duration: Duration,
    val dateModify: Date?,
    val createdByUserId: UserId = 0,
    val ignoreScore: Boolean = false,
    val progress: QuestProgress,
    private val dateFinish: Date?,
) : BaseQuest, NamedResult {
    override val queryKey: String
        get() = name

    override val wordsTable: List<String>
        get() = super<NamedResult>.wordsTable

    /**
     * Matches only other Quest instances by id, unlike the data-class equals, which compares every
     * field.
     */
    override fun equalsById(other: IdentifiableEntity) =
        (other as? Quest)?.id == id

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        if (pictureId != 0) {
            return Photo.Url(UrlProvider.getQuestPictureUrl(pictureId, size))
        }
        return noPhoto
    }

    override fun hasPhoto(): Boolean = pictureId != 0
}
