/*
 * Pans and zooms across its drawable by recomputing the image matrix on every draw. A
 * RandomTransitionGenerator supplies moves between crop rectangles. onDraw starts a new move when
 * there is none, the image size changed, or the current move has run its duration. It then maps
 * the crop for the elapsed time onto the whole view and schedules the next frame.
 */
package pl.norririo.library.photopager.parallaxLibrary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView

/** Image view that slowly pans and zooms over its image (the Ken Burns effect), one move after another. */
class KenBurnsView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var transitionGenerator = RandomTransitionGenerator(10000, AccelerateDecelerateInterpolator())
    private var transition: RandomTransitionGenerator.Transition? = null
    /**
     * uptimeMillis at which the current move began.
     */
    private var transitionStart = 0L
    /**
     * Drawable size the current move was made for; a different size starts a new series of moves.
     */
    private val transitionDrawableRect = RectF()
    private val drawMatrix = Matrix()

    init {
        // The matrix set in onDraw only takes effect with the MATRIX scale type.
        scaleType = ScaleType.MATRIX
    }

    fun setTransitionGenerator(transitionGenerator: RandomTransitionGenerator) {
        this.transitionGenerator = transitionGenerator
        transition = null
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new view size needs crops of a new aspect ratio, so the next draw starts afresh.
        transition = null
    }

    override fun onDraw(canvas: Canvas) {
        val image = drawable
        // With a missing or empty drawable or view, the image is drawn without changing the matrix
        // and no further frames are scheduled.
        if (image != null && width > 0 && height > 0 && image.intrinsicWidth > 0 && image.intrinsicHeight > 0) {
            val drawableRect = RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat())
            val viewRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val now = SystemClock.uptimeMillis()
            var current = transition
            val imageChanged = drawableRect != transitionDrawableRect
            if (current == null || imageChanged || now - transitionStart >= current.duration) {
                // Continues from where the last move ended, except after an image change, where
                // the old rectangle no longer fits.
                current = transitionGenerator.nextTransition(drawableRect, viewRect, if (imageChanged) null else current?.destination)
                transitionDrawableRect.set(drawableRect)
                transition = current
                transitionStart = now
            }
            // FILL stretches the crop over the view; start and end crops share the view's aspect
            // ratio, and so does every blend of them, so the image isn't distorted.
            drawMatrix.setRectToRect(current.rectAt(now - transitionStart), viewRect, Matrix.ScaleToFit.FILL)
            imageMatrix = drawMatrix
            // Keeps redrawing every frame while an image is shown.
            postInvalidateOnAnimation()
        }
        super.onDraw(canvas)
    }
}
