package pl.norririo.framework.treespot_audioguide_framework

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * Marker icons of the audio guide's map.
 */
object MarkerUtils {

    /** The drawable [drawableRes] drawn into a bitmap, null when it can't be loaded. */
    fun createMarkerOption(context: Context, drawableRes: Int): Bitmap? =
        ContextCompat.getDrawable(context, drawableRes)?.toBitmap()
}
