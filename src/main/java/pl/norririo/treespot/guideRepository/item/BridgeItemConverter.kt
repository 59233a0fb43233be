/*
 * Extends the simple item converter so that, once the base class has filled a SimpleItem from the
 * current row, an optional interferer can write extra row values into that item's
 * customAttributes.
 */
package pl.norririo.treespot.guideRepository.item

import android.database.Cursor
import pl.norririo.framework.guide.converters.AbstractSimpleItemConverter
import pl.norririo.framework.guide.entities.SimpleItem
import pl.norririo.treespot.treespotCommon.attributes.interferer.CursorPrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

/**
 * Reads simple items and lets [requestInterferer] add attributes of its own read from each row.
 */
internal class BridgeItemConverter(
    private val requestInterferer: ((PrimitivesModifier) -> Unit)?
) : AbstractSimpleItemConverter<SimpleItem>() {

    override fun convert(cursor: Cursor, entity: SimpleItem): Int {
        // The base conversion runs first, so the interferer sees an entity whose standard fields
        // are already set.
        val indexCounter = super.convert(cursor, entity)
        // With a null interferer nothing is added, and the item keeps only what the base converter
        // read.
        requestInterferer?.invoke(CursorPrimitivesModifier(cursor, entity.customAttributes))
        // The column counter from the base class is passed on unchanged.
        return indexCounter
    }

    override fun createInstance(id: Int): SimpleItem {
        return SimpleItem(id = id)
    }
}
