/*
 * A two-handle range selector. Two draggable children report percents, and the picker keeps both
 * values in a PercentRange, notifies a listener and resizes a middle view so it spans between
 * them. The first handle travels right from the left edge and the second travels left from the
 * right edge, so their boundaries have opposite signs. Each handle's new percent is passed to the
 * other handle as its bannedValue.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.treespot.guideUi.databinding.ViewProgressRangePickerBinding
import kotlin.math.max
import kotlin.math.min

internal class ProgressRangePicker(
    context: Context, attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    val viewBinding = ViewProgressRangePickerBinding.inflate(context.layoutInflater, this)

    var currentPercentRange: PercentRange = PercentRange(0, 100)
        /**
         * Each assignment, including the one in setRange, notifies the listener first and then
         * recomputes the margins of the middle view.
         */
        private set(value) {
            field = value
            rangePercentListener?.invoke(value)
            updateView(value)
        }

    var rangePercentListener: ((PercentRange) -> Unit)? = null

    private fun updateView(value: PercentRange) {
        val view2 = viewBinding.view2
        val lp: ViewGroup.MarginLayoutParams = view2.layoutParams as ViewGroup.MarginLayoutParams
        // With a width of 400 and a range of 25..75, both margins are 100; because the ordered
        // values are used, crossed handles still give non-negative margins.
        lp.leftMargin = (value.leftValue * width / 100f).toInt()
        lp.rightMargin = ((100f - value.rightValue) * width / 100f).toInt()
        view2.layoutParams = lp
    }

    init {
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Boundaries and listeners are set again on every layout pass because they depend on the
     * measured widths of the picker and the handles; 100 chunks gives one snap point per percent.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        viewBinding.distancePickerFirstTouch.apply {
            setBoundaries(0f, (this@ProgressRangePicker.width - this.width).toFloat(), 100)
            setDragPercentListener { percent ->
                currentPercentRange = currentPercentRange.onNewPercentFromFirstView(percent)
                viewBinding.distancePickerSecondTouch.bannedValue(percent)
            }
        }

        viewBinding.distancePickerSecondTouch.apply {
            setBoundaries(-(this@ProgressRangePicker.width - this.width).toFloat(), 0f, 100)
            setDragPercentListener { percent ->
                currentPercentRange = currentPercentRange.onNewPercentFromSecondView(percent)
                viewBinding.distancePickerFirstTouch.bannedValue(percent)
            }
        }
    }


    fun setRange(fromPercent: Int, toPercent: Int) {
        viewBinding.distancePickerFirstTouch.moveToPercent(fromPercent)
        viewBinding.distancePickerSecondTouch.moveToPercent(toPercent)
        // The stored range comes straight from the arguments after both handles have been moved.
        currentPercentRange = PercentRange(fromPercent, toPercent)
    }


    /**
     * Holds the raw percent of each handle, so either handle may pass the other; for example,
     * first 70 and second 30 give leftValue 30 and rightValue 70.
     */
    data class PercentRange(
        private val firstViewPercent: Int,
        private val secondViewPercent: Int,
    ) {
        /**
         * Compares the raw fields, so the swapped pair 100 and 0 does not count as default.
         */
        fun isDefault(): Boolean = firstViewPercent == 0 && secondViewPercent == 100

        val leftValue get() = min(firstViewPercent, secondViewPercent)

        val rightValue get() = max(firstViewPercent, secondViewPercent)

        internal fun onNewPercentFromFirstView(value: Int) = copy(firstViewPercent = value)

        internal fun onNewPercentFromSecondView(value: Int) = copy(secondViewPercent = value)

        override fun toString(): String = "Left value $leftValue Right value $rightValue"
    }

}
