/*
 * Wraps a month number, throwing IllegalStateException outside 1 to 12, and orders months by that
 * number.
 */
package pl.norririo.treespot.guideCommon.openSchedule.month

data class Month(
    val rawValue: Int,
) : Comparable<Month> {
    init {
        check(rawValue in 1..12)
    }

    override fun compareTo(other: Month): Int = rawValue.compareTo(other.rawValue)

    companion object {

        val first = Month(1)
        val last = Month(12)
    }
}
