/*
 * Draws letter-labelled marker icons for the route's sketch points. The base class calls
 * photoCreator once per point index. It turns the index into a letter and renders that letter in
 * bold white on the marker background drawable. The drawable is painted onto a bitmap of its
 * intrinsic size. The text is then centred horizontally from its measured width, and its baseline
 * is placed a little above the vertical middle.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewHelpers.markers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.mapEngine.mapView.MapView

class DefaultFindRouteMarkers(
    context: Context,
    mapView: MapView<Bitmap>
) : PhotoCreatorFindRouteMarkers(context, mapView) {

    override val photoCreator: (index: Int) -> Bitmap = { index ->
        val text = getLetterForIndex(index)

        createTextMarkerOption(
            context = context,
            text = text,
            res = R.drawable.find_route_marker_bg,
            textColor = Color.WHITE,
            textSize = 20
        )!!
    }

    // 0 -> "A", 1 -> "B", ...
    private fun getLetterForIndex(index: Int): String {
        // Adds the character code of 'A', so index 2 gives "C". Indexes above 25 run past 'Z', so
        // 26 gives "[".
        return (index + 65).toChar().toString()
    }


    private fun createTextMarkerOption(
        context: Context,
        text: String,
        @DrawableRes res: Int,
        @ColorInt textColor: Int,
        textSize: Int,
    ): Bitmap? {
        // A null drawable for the resource ends in an exception here, so photoCreator never
        // returns a marker without its background.
        val getDrawable = ContextCompat.getDrawable(context, res)!!
        return getMarkerIconWithText(
            context = context,
            drawable = getDrawable,
            text = text,
            color = textColor,
            fontSize = textSize
        )
    }

    private fun getMarkerIconWithText(
        context: Context,
        drawable: Drawable,
        text: String, @ColorInt color: Int, fontSize: Int
    ): Bitmap? {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        drawable.setBounds(
            0, 0, drawable.intrinsicWidth,
            drawable.intrinsicHeight
        )
        drawable.draw(canvas)
        val paint = Paint()
        paint.color = color
        // The font size is scaled by screen density. At density 2.0, a size of 20 becomes 40
        // pixels.
        var pixels: Int = (fontSize * context.resources.displayMetrics.density).toInt()
        paint.textSize = pixels.toFloat()
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        // The baseline sits at height/2.2 plus half the descent. For a 110-pixel-tall drawable,
        // that is 50 pixels plus half the descent, after truncation to a whole pixel.
        canvas.drawText(
            text,
            getApproxXToCenterText(
                string = text,
                fontSize = pixels,
                widthToFitStringInto = canvas.width
            ).toFloat(),
            (canvas.height / 2.2 + paint.descent() / 2).toInt().toFloat(), paint
        )
        return bitmap
    }

    /**
     * Measures the text with a new default Paint at the given size, not the bold paint used for
     * drawing, so the centring is approximate. Text 30 pixels wide in a 100-pixel bitmap starts at
     * x = 35.
     */
    private fun getApproxXToCenterText(string: String, fontSize: Int, widthToFitStringInto: Int): Int {
        val rect = fontSize
        val paint = Paint()
        paint.textSize = rect.toFloat()
        return ((widthToFitStringInto - paint.measureText(string)) / 2).toInt()
    }
}
