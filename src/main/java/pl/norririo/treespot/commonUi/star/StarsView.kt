/*
 * Lays out five stars in a row as a rating input. A touch selects every star whose left quarter
 * lies before the finger and deselects the rest. It then reports the selected count to the
 * listener. Selection and deselection are staggered by 50 ms per star, so the stars fill from the
 * left and empty from the right.
 */
package pl.norririo.treespot.commonUi.star

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import pl.norririo.library.viewUtilsLibrary.dip
import kotlin.time.Duration.Companion.milliseconds

class StarsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Each star is given the container's attributes.
     */
    private val stars = (1..5).toList().map { StarView(context, attrs) }
    var selectedCount: Int = 0
        private set
    /**
     * Receives the number of selected stars after each touch event.
     */
    var onTouchEventListener: ((Int) -> Unit)? = null

    init {
        stars.forEach { addView(it) }
        stars.forEach {
            (it.layoutParams as LayoutParams)
                .apply {
                    // A fixed width combined with weight 1 spreads the stars evenly across the
                    // row.
                    width = dip(STAR_CONTAINER_SIZE)
                    weight = 1f
                }
                .let { layoutParams -> it.layoutParams = layoutParams }
        }
    }

    /**
     * The index is a count: 3 selects the first three stars and deselects the last two. subList
     * throws for values outside 0..5.
     */
    fun selectUntilIndex(index: Int) {
        val startsToSelect = stars.subList(0, index)
        val startToDeselect = stars - startsToSelect
        selectList(startsToSelect)
        deselectList(startToDeselect)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchedPoint = event.x
        // A star counts as selected once the touch passes its left edge plus a quarter of its
        // width. For example, a star at x=0 and 160 px wide is selected by a touch at x=41 or
        // more.
        val startsToSelect = stars.filter { it.x + it.width / 4 < touchedPoint }
        val startToDeselect = stars - startsToSelect
        selectList(startsToSelect)
        deselectList(startToDeselect)
        // Called for every touch event, including moves, so the listener may get the same count
        // many times.
        onTouchEventListener?.invoke(startsToSelect.count())
        return true
    }

    /**
     * Reversing the list makes the rightmost star start first. Deselecting stars four and five
     * gives star five no delay and star four 50 ms.
     */
    private fun deselectList(startToDeselect: List<StarView>) {
        startToDeselect
            .reversed()
            .forEachIndexed { index, view -> view.deselectStar((index * 50L).milliseconds) }
    }

    private fun selectList(startsToSelect: List<StarView>) {
        // Stars that are already selected return early but still take up a delay slot in the
        // stagger.
        selectedCount = startsToSelect.count()
        startsToSelect.forEachIndexed { index, view -> view.selectStar((index * 50L).milliseconds) }
    }

    private companion object {
        // Width of a single star slot in dp
        const val STAR_CONTAINER_SIZE = 60
    }
}
