/*
 * Supplies AbstractItemConverter with new Item instances carrying only the given id.
 */
package pl.norririo.framework.guide.converters

import pl.norririo.framework.guide.entities.Item

class ItemConverter : AbstractItemConverter<Item>() {
    override fun createInstance(id: Int): Item {
        return Item(id = id)
    }
}
