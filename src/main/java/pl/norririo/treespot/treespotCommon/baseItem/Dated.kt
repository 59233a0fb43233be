/*
 * Dates on which an item was added and last modified; either may be null.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import java.util.Date

interface Dated {
    val dateAdd: Date?
    val dateModify: Date?
}
