/*
 * Models a news entry for lists: its id, name, one photo and an optional date, exposed through the
 * entity, naming and photo contracts. Identity checks use only the id, while the generated
 * data-class equality compares every constructor field, customAttributes included.
 */
package pl.norririo.treespot.guideCommon.news

import java.util.Date
import java.util.HashMap

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photoUtilsLibrary.isValid
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

data class News(
    val id: ItemId,
    override val name: String,
    private val photo: Photo,
    val date: Date?,
    private var customAttributes: HashMap<String, Any?>?
) : IdentifiableEntity,
    Named,
    Photographed {
    // The same photo is returned regardless of the requested size
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        return photo
    }

    override fun hasPhoto(): Boolean {
        return photo.isValid()
    }

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // A NewsDetail with the same id still yields false, because only News instances can match
        // here.
        return (other as? News)?.let { it.id == id } ?: kotlin.run {
            false
        }
    }
}
