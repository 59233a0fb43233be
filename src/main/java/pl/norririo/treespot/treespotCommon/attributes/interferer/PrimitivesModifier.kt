package pl.norririo.treespot.treespotCommon.attributes.interferer

import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

/**
 * Reads a row and adds attributes of its own to the entity read from it.
 */
interface PrimitivesModifier : PrimitivesReader {

    /** Adds the custom attribute [column] to the entity. */
    fun add(column: String, value: Any)
}
