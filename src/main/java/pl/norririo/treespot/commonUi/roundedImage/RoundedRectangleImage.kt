/*
 * Image view that clips its drawing to a rounded rectangle. The corner radius comes from the
 * radius attribute and defaults to 0, which gives square corners.
 */
package pl.norririo.treespot.commonUi.roundedImage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.treespot.commonModel.R

class RoundedRectangleImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : AppCompatImageView(context, attrs) {

    private val radius: Float
    private val path: Path

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedRectangleImage, 0, 0)
            .apply {
                try {
                    radius = getDimension(R.styleable.RoundedRectangleImage_radius, 0f)
                } finally {
                    recycle()
                }
            }
        path = Path()
    }

    override fun onDraw(canvas: Canvas) {
        // Reset on every draw so the single path follows size changes instead of accumulating
        // shapes.
        path.reset()
        path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), this.radius, this.radius, Path.Direction.CCW)

        // Clipping before super.onDraw limits the image drawing to the rounded shape.
        canvas.clipPath(path)

        super.onDraw(canvas)
    }
}
