/*
 * Composes map pin bitmaps: a category image is scaled, clipped to a circle and drawn over the
 * receiver pin, which stays as the background.
 */
package pl.norririo.componentMainMap.features.map.mapRoute

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path

fun Bitmap.cropCircleImage(): Bitmap {
    val width = width
    val height = height
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // Radius is min(width, height / 2), so a 100x100 bitmap gets radius 50 and pixels outside the
    // circle stay transparent.
    val path = Path().apply { addCircle((width / 2).toFloat(), (height / 2).toFloat(), width.coerceAtMost(height / 2).toFloat(), Path.Direction.CCW) }
    Canvas(output).apply {
        clipPath(path)
        drawBitmap(this@cropCircleImage, 0F, 0F, null)
    }
    return output
}

fun Bitmap.createMbrPin(categoryImg: Bitmap): Bitmap {
    // The square's side is width / 1.65, so a 66 px wide pin gets a 40 px image.
    val scaledCategoryImg = Bitmap.createScaledBitmap(categoryImg, (width / 1.65).toInt(), (width / 1.65).toInt(), false)
    val circularImg = scaledCategoryImg.cropCircleImage()
    val output = Bitmap.createBitmap(width, height, config)
    // Centres the image horizontally, for example 33 - 20 = 13, and it sits 15% of the height
    // down.
    val coordinateX: Double = width / 2.0 - circularImg.width / 2.0
    Canvas(output).apply { drawBitmap(this@createMbrPin, 0f, 0f, null) }.apply {
        drawBitmap(circularImg, coordinateX.toFloat(), height * 0.15f, null)
    }
    return output
}
