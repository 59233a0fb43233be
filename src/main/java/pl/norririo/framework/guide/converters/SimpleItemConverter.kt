/*
 * Supplies AbstractSimpleItemConverter with new SimpleItem instances that carry only the given id.
 */
package pl.norririo.framework.guide.converters

import pl.norririo.framework.guide.entities.SimpleItem

class SimpleItemConverter : AbstractSimpleItemConverter<SimpleItem>() {
    override fun createInstance(id: Int): SimpleItem {
        return SimpleItem(id = id)
    }
}
