package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * Handle of a [ProgressRangePicker]: the user drags it horizontally between its boundaries, it snaps to
 * the closest of the chunks and reports the percent it stands at.
 */
internal class DragTouchView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var dragProgress: DragProgress? = null
    private var wholeDistance = 0f
    private var percent: Int? = null
    private var bannedPercent: Int? = null
    private var dragPercentListener: ((Int) -> Unit)? = null
    private var touchStartX = 0f
    private var translationOnTouch = 0f

    /** The handle moves by translation from [leftBoundary] to [rightBoundary], in [chunkCount] steps. */
    fun setBoundaries(leftBoundary: Float, rightBoundary: Float, chunkCount: Int) {
        wholeDistance = rightBoundary - leftBoundary
        dragProgress = DragProgress(leftBoundary, rightBoundary, chunkCount).also { progress ->
            percent?.let { translationX = progress.findTranslationByPercent(it) }
        }
    }

    fun setDragPercentListener(listener: (percent: Int) -> Unit) {
        dragPercentListener = listener
    }

    /** The percent of the other handle, which this one does not take. */
    fun bannedValue(percent: Int) {
        bannedPercent = percent
    }

    fun moveToPercent(percent: Int) {
        this.percent = percent
        dragProgress?.let { translationX = it.findTranslationByPercent(percent) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val progress = dragProgress ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.rawX
                translationOnTouch = translationX
            }

            MotionEvent.ACTION_MOVE -> {
                if (wholeDistance <= 0f) return true
                val closest = progress.findClosest(translationOnTouch + event.rawX - touchStartX)
                val newPercent = progress.findPercent((closest / wholeDistance * 100).roundToInt())
                if (newPercent != percent && newPercent != bannedPercent) {
                    percent = newPercent
                    translationX = progress.findTranslationByPercent(newPercent)
                    dragPercentListener?.invoke(newPercent)
                }
            }
        }
        return true
    }
}
