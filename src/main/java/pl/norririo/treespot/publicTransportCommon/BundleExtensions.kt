/*
 * Stores a search date in a Bundle and reads it back, yielding null when absent or not a Date.
 */
package pl.norririo.treespot.publicTransportCommon

import android.os.Bundle
import java.util.Date

fun Bundle.putSearchDate(date: Date) = apply {
    putSerializable("connection_search_date", date)
}

fun Bundle.getSearchDate(): Date? {
    return (getSerializable("connection_search_date") as? Date)
}
