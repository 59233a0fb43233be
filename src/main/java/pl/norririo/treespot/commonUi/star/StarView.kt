/*
 * Draws one star that flips between an empty and a filled state. Two images are stacked, and
 * selection or deselection cross-fades them while rotating on the Y axis. The public flag records
 * the target state, so repeated calls in the same direction do nothing. The caller passes a start
 * delay, which lets rows of stars animate one after another.
 */
package pl.norririo.treespot.commonUi.star

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import pl.norririo.library.viewUtilsLibrary.color.loadIntegerColor
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.R
import kotlin.time.Duration

class StarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Set before the animation starts, so it reflects the requested state even while the flip is
     * still running.
     */
    var isStarSelected: Boolean = false
        private set

    private val interpolator = LinearInterpolator()
    /**
     * Length of each flip in milliseconds.
     */
    private val duration = 180L
    /**
     * The filled star starts hidden, see-through and turned 180 degrees, which is the state it is
     * animated out of when the star is selected.
     */
    private val filledStar = ImageView(context).apply {
        setImageResource(R.drawable.ic_star_filled)
        layoutParams = LayoutParams(this@StarView.dip(STAR_SIZE), this@StarView.dip(STAR_SIZE))
        rotationY = 180f
        alpha = 0f
        hideView()
        imageTintList = context.loadIntegerColor(R.color.colorStar)
            .toColorStateList()
    }

    private val emptyStar = ImageView(context).apply {
        setImageResource(R.drawable.ic_star_empty)
        layoutParams = LayoutParams(this@StarView.dip(STAR_SIZE), this@StarView.dip(STAR_SIZE))
        imageTintList = context.loadIntegerColor(R.color.colorStar)
            .toColorStateList()
    }

    /**
     * The filled star is added second, so it is drawn above the empty one.
     */
    init {
        addView(emptyStar)
        addView(filledStar)
    }

    /**
     * Returns early when the star is already selected, so the animation is not restarted.
     */
    fun selectStar(animationDelay: Duration) {
        if (isStarSelected) return
        isStarSelected = true
        animateSelection(animationDelay)
    }

    fun deselectStar(animationDelay: Duration) {
        if (isStarSelected.not()) return
        isStarSelected = false
        animateDeselection(animationDelay)
    }

    /**
     * The empty star is shown first so it can fade in. The filled star turns back to 180 degrees,
     * fades out and is hidden when it finishes. Both animations share the same delay, duration and
     * interpolator, so they play as one flip.
     */
    private fun animateDeselection(animationDelay: Duration) {
        emptyStar.showView()
        filledStar.animate()
            .rotationY(180f)
            .alpha(0f)
            .withEndAction { filledStar.hideView() }
            .setStartDelay(animationDelay.inWholeMilliseconds)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .start()
        emptyStar.animate()
            .rotationY(0f)
            .setStartDelay(animationDelay.inWholeMilliseconds)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .alpha(1f)
            .start()
    }

    /**
     * The reverse of the deselection flip: the empty star turns away and is hidden at the end,
     * while the filled star turns to 0 degrees and fades in.
     */
    private fun animateSelection(animationDelay: Duration) {
        filledStar.showView()
        emptyStar.animate()
            .rotationY(180f)
            .alpha(0f)
            .withEndAction { emptyStar.hideView() }
            .setStartDelay(animationDelay.inWholeMilliseconds)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .start()
        filledStar.animate()
            .rotationY(0f)
            .setStartDelay(animationDelay.inWholeMilliseconds)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .alpha(1f)
            .start()
    }

    private companion object {
        // Star icon size in dp
        const val STAR_SIZE = 45
    }
}
