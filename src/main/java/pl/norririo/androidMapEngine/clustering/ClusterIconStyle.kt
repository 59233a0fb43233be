/*
 * Bundles the colors and dp size for drawing cluster icons; Default is white background, black
 * text and stroke, 35 dp.
 */
package pl.norririo.androidMapEngine.clustering

import android.graphics.Color

data class ClusterIconStyle(
    val backgroundColor: Int = Color.WHITE,
    val textColor: Int = Color.BLACK,
    val strokeColor: Int = Color.BLACK,
    val dpSize: Float = 35f
) {
    companion object {
        val Default = ClusterIconStyle()
    }
}
