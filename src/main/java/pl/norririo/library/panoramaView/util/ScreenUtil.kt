package pl.norririo.library.panoramaView.util

import android.content.Context

object ScreenUtil {

    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun convertPixelsToDp(px: Float, context: Context): Float = px / context.resources.displayMetrics.density
}
