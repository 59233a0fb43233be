/*
 * Adapts a quest to the map's MappableItem interface through an anonymous object. The object's id,
 * name and position are read once from the quest when it is built, while photo calls are forwarded
 * to the quest on every use.
 */
package pl.norririo.treespot.featureQuest.map

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.commonModel.map.MappableItem
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.questCommon.quest.Quest

fun Quest.toMappableItem(): MappableItem {

    val quest = this
    return object : MappableItem {
        override val id: ItemId = ItemId(quest.id.rawValue)
        override val name: String = quest.name
        override val position: LatLngAlt = quest.position

        override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
            return quest.getPhoto(size, noPhoto)
        }

        override fun hasPhoto(): Boolean {
            return quest.hasPhoto()
        }

        /**
         * The requested size is ignored, and every quest gets the same fixed remote marker image.
         */
        override fun getMarker(size: ImageSize): Photo {
            return Photo.Url("https://demo.maps-portal.example/media/category/4/marker-xs.png")
        }

        /**
         * The safe cast yields null for anything that is not a BasePositionableItem, so such
         * entities never compare equal.
         */
        override fun equalsById(other: IdentifiableEntity): Boolean {
            val otherItem = other as? BasePositionableItem
            return otherItem?.id == id
        }
    }
}
