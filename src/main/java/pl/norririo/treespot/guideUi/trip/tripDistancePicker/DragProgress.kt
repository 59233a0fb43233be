/*
 * Snaps a drag position to one of chunkCount + 1 evenly spaced points and converts between
 * percents and translations along the range. The sign of leftBoundary picks the policy: a range
 * starting below zero uses mirrored negative arithmetic, and any other range uses plain positive
 * arithmetic. Boundaries are fixed at construction, and the object is then only queried.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import kotlin.math.abs

internal class DragProgress(leftBoundary: Float, rightBoundary: Float, chunkCount: Int) {

    private val wholeDistance = rightBoundary - leftBoundary
    private val chunkDistance = wholeDistance / chunkCount
    /**
     * The points are measured from zero, not from leftBoundary; for example, boundaries -300 and 0
     * with 3 chunks give 0, 100, 200 and 300.
     */
    private val correctPoints = (0..chunkCount).map { it * chunkDistance }
    val isNegative = leftBoundary < 0f

    private val policy = if (isNegative) NegativeProgress(correctPoints) else PositiveProgress(correctPoints)

    fun findClosest(entryPoint: Float) = policy.findClosest(entryPoint)

    fun findPercent(resultPoint: Int) = policy.findPercent(resultPoint)

    fun findTranslationByPercent(percent: Int) = policy.findTranslationByPercent(percent, wholeDistance)

    /**
     * Used when the drag range lies left of the origin; snapped points and translations are negative.
     */
    private class NegativeProgress(val correctPoints: List<Float>) : ProgressPolicy {

        override fun findClosest(entryPoint: Float): Float {
            // An entry at or right of the origin returns the largest point as it is, without
            // negating it.
            if (entryPoint >= 0) return correctPoints.maxOrNull()!!
            val normalized = abs(entryPoint)
            // Example: an entry of -130 becomes 130, the nearest point is 100, and the result is
            // -100.
            return correctPoints.map { abs(it - normalized) to it }.minByOrNull { (diff) -> diff }!!.second * -1f
        }

        // Example: -25 becomes 75; positive values pass through unchanged.
        override fun findPercent(percent: Int) = if (percent <= 0) percent + 100 else percent

        // Percent 100 gives 0 and percent 0 gives -wholeDistance; with a distance of 300, percent
        // 40 gives -180.
        override fun findTranslationByPercent(percent: Int, wholeDistance: Float) = -(wholeDistance * ((100 - percent) / 100f))
    }

    /**
     * Used when the drag range starts at the origin; snapped points and translations are positive.
     */
    private class PositiveProgress(val correctPoints: List<Float>) : ProgressPolicy {

        override fun findClosest(entryPoint: Float) = correctPoints
            .map { abs(it - entryPoint) to it }
            .minByOrNull { (diff) -> diff }!!.second

        override fun findPercent(percent: Int) = percent

        /**
         * Example: a distance of 300 at 25 percent gives 75.
         */
        override fun findTranslationByPercent(percent: Int, wholeDistance: Float) = wholeDistance * (percent / 100f)
    }


    private interface ProgressPolicy {

        fun findClosest(entryPoint: Float): Float
        fun findPercent(percent: Int): Int
        fun findTranslationByPercent(percent: Int, wholeDistance: Float): Float
    }
}
