package pl.norririo.framework.guide.entities.abstractEntities.extensionValues

import java.util.Date

import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem

/** Key of item.date_modify in [AbstractSimpleItem.customAttributes] */
const val DATE_MODIFY = "item.date_modify"

/** Modification date read by DateItemConverter; the epoch when the item has none */
val AbstractSimpleItem.dateModify: Date
    get() = customAttributes[DATE_MODIFY] as? Date ?: Date(0)
