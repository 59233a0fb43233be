// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): colours in style notation. It
// draws nothing.
package com.mapbox.maps.extension.style.utils

import android.graphics.Color

object ColorUtils {

    /**
     * [color] as "rgba(red, green, blue, alpha)", alpha from 0 to 1.
     */
    @JvmStatic
    fun colorToRgbaString(color: Int): String =
        "rgba(${Color.red(color)}, ${Color.green(color)}, ${Color.blue(color)}, ${Color.alpha(color) / 255.0})"
}
