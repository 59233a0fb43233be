package pl.norririo.treespot.treespotCommon.attributes.interferer

import android.database.Cursor
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

/**
 * [PrimitivesModifier] of the current row of [cursor], adding to [customAttributes] of the entity.
 */
class CursorPrimitivesModifier(
    cursor: Cursor,
    private val customAttributes: HashMap<String, Any>?,
) : PrimitivesModifier, PrimitivesReader by CursorPrimitivesReader(cursor) {

    override fun add(column: String, value: Any) {
        customAttributes?.put(column, value)
    }
}
