/*
 * Makes the marker icons for clustered items. A single item gets the map's standard pin, and a
 * cluster gets a filled circle with its item count in white.
 */
package library.admistad.pl.map_library.Clustering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * The default marker for an item; a circle with the number of items for a cluster.
 */
open class DefaultIconGenerator<T : ClusterItem>(protected val context: Context) : IconGenerator<T> {

    override fun getClusterItemIcon(clusterItem: T): BitmapDescriptor = BitmapDescriptorFactory.defaultMarker()

    override fun getClusterIcon(cluster: Cluster<T>): BitmapDescriptor {
        // The side is 40 dp in pixels. For example, density 2.0 gives an 80 px square and a circle
        // of radius 40.
        val size = (CLUSTER_SIZE_DP * context.resources.displayMetrics.density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = CLUSTER_COLOR }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.color = Color.WHITE
        paint.textSize = size / 2.5f
        paint.textAlign = Paint.Align.CENTER
        // Ascent is negative, so moving the baseline by half of descent plus ascent centres the
        // digits vertically in the circle.
        canvas.drawText(cluster.items.size.toString(), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private companion object {
        const val CLUSTER_SIZE_DP = 40
        const val CLUSTER_COLOR = 0xFF3F51B5.toInt()
    }
}
