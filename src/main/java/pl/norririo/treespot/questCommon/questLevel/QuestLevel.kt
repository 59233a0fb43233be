/*
 * Describes a quest level, which has a display name and a minimum number of finished games. Its
 * picture is always a remote URL built from the level id.
 */
package pl.norririo.treespot.questCommon.questLevel

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

data class QuestLevel(
    val id: QuestLevelId,
    val minFinishedGames: Int,
    override val name: String
) : IdentifiableEntity, Named, Photographed {

    override fun hasPhoto(): Boolean = true

    /**
     * The noPhoto fallback is never used, because the URL is always built from the level id and
     * the requested size.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        return Photo.Url(UrlProvider.getQuestLevelPictureUrl(id.rawValue, size))
    }

    /**
     * Only the id is compared, so levels with different names or thresholds still match. Any other
     * entity type gives false.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? QuestLevel)?.id == id
    }

}
