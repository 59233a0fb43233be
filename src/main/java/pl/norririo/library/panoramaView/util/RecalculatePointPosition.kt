package pl.norririo.library.panoramaView.util

import android.content.Context
import android.graphics.drawable.Drawable
import pl.norririo.library.panoramaView.viewer.ObjModel

/**
 * Finds where a point of the panorama image lies on the model the image is wrapped around:
 * the model vertex whose texture coordinate is nearest to the point.
 */
class RecalculatePointPosition(context: Context, private val drawable: Drawable, objectResource: Int) {

    private val model = ObjModel.load(context, objectResource)

    /** [x] and [reversedY] in pixels of the image (y from the bottom); returns x, y, z. */
    fun calculateByScale(x: Float, reversedY: Float): FloatArray {
        val u = x / drawable.intrinsicWidth
        val v = reversedY / drawable.intrinsicHeight
        var nearest = 0
        var nearestDistance = Float.MAX_VALUE
        for (index in 0 until model.vertexCount) {
            val du = model.textureCoordinates[index * 2] - u
            val dv = model.textureCoordinates[index * 2 + 1] - v
            val distance = du * du + dv * dv
            if (distance < nearestDistance) {
                nearestDistance = distance
                nearest = index
            }
        }
        return model.positions.copyOfRange(nearest * 3, nearest * 3 + 3)
    }
}
