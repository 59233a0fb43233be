/*
 * Wraps a day-of-month number 1 to 31, ordered numerically; the check ignores month length, so 31
 * is always accepted.
 */
package pl.norririo.treespot.guideCommon.openSchedule.month

data class MonthDay(
    val rawValue: Int,
) : Comparable<MonthDay> {
    init {
        check(rawValue in 1..31)
    }

    override fun compareTo(other: MonthDay): Int = rawValue.compareTo(other.rawValue)

    companion object {
        val first = MonthDay(1)
        val last = MonthDay(31)
    }
}
