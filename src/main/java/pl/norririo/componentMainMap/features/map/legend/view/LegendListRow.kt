/*
 * Models three kinds of legend list row, each with a distinct typeNumber and an identity check
 * that matches only its own subtype.
 */
package pl.norririo.componentMainMap.features.map.legend.view

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.presentationUtils.photo.Photo

sealed class LegendListRow : IdentifiableEntity {
    data class Item(val name: String, val icon: Photo) : LegendListRow() {
        companion object {
            val typeNumber = 0
        }
        /**
         * The icon is ignored, so Items with the same name match even when their photos differ.
         */
        override fun equalsById(other: IdentifiableEntity): Boolean {
            return this@Item.name == (other as? Item)?.name
        }

    }

    data class SectionName(val name: String) : LegendListRow() {
        companion object {
            val typeNumber = 1
        }

        override fun equalsById(other: IdentifiableEntity): Boolean {
            return this@SectionName.name == (other as? SectionName)?.name
        }

    }

    object SectionDivider : LegendListRow() {
        val typeNumber = 2
        /**
         * Every divider matches every other, since this object has only one instance.
         */
        override fun equalsById(other: IdentifiableEntity): Boolean {
            return other is SectionDivider
        }

    }
}
