package pl.norririo.framework.guide.entities

import kotlinx.parcelize.Parcelize
import pl.norririo.framework.guide.entities.abstractEntities.AbstractItem

/** An item with all its fields, as read by ItemConverter */
@Parcelize
class Item(override var id: Int) : AbstractItem() {

    override fun getItemName() = name
    override fun getItemLatitude() = position?.latitude ?: 0.0
    override fun getItemLongitude() = position?.longitude ?: 0.0
}
