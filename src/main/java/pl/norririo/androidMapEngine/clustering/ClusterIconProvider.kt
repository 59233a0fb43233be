/*
 * Draws round cluster icons labelled with a bucketed item count and caches the bitmaps by bucket.
 * getIcon reduces the cluster's size to a bucket and turns that bucket into label text. It then
 * returns the cached bitmap or draws a filled circle, an outline and centred text. Subclasses may
 * replace the bucket list or the drawing.
 */
package pl.norririo.androidMapEngine.clustering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.LruCache
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.dipF
import pl.norririo.library.viewUtilsLibrary.sp
import pl.norririo.mapEngine.clustering.Cluster

open class ClusterIconProvider(
    val context: Context,
    val iconStyle: ClusterIconStyle,
    val cacheSize: Int = 1024 * 1024
) {

    /**
     * LruCache counts entries unless sizeOf is overridden, so cacheSize limits how many bitmaps
     * are kept, not how many bytes.
     */
    private val cache: LruCache<Int, Bitmap> = LruCache<Int, Bitmap>(cacheSize)

    /**
     * The integer size sets the bitmap's pixel size. The float copies are the circle's centre and
     * radius.
     */
    private val size = context.dip(iconStyle.dpSize)
    private val sizeF = context.dipF(iconStyle.dpSize)
    private val halfSize = sizeF / 2f

    private val textPaint: Paint
    private val circlePaint: Paint
    private val strokePaint: Paint

    fun getIcon(cluster: Cluster<*>): Bitmap {
        val bucketSize = getClusterIconBucket(cluster)
        val bucketText = getBucketName(bucketSize)

        // The cache key is the bucket, not the label. Counts 3 and 7 get separate entries that
        // both read "<10".
        return cache[bucketSize] ?: createNewIconFor(bucketText).also {
            saveInCache(bucketSize, it)
        }
    }

    private fun saveInCache(bucketSize: Int, icon: Bitmap) {
        cache.put(bucketSize, icon)
    }

    protected open fun createNewIconFor(bucketText: String): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val textWidth = textPaint.measureText(bucketText)
        val textHeight = measureTextHeight(bucketText)

        canvas.drawCircle(halfSize, halfSize, halfSize, circlePaint)
        canvas.drawCircle(halfSize, halfSize, halfSize, strokePaint)
        // Text starts half its width left of centre, and the baseline drops by half the glyph
        // height. For a 40 px icon, text 16 wide and 10 high is drawn at (12, 25).
        canvas.drawText(bucketText, halfSize - textWidth / 2, halfSize + textHeight / 2f, textPaint)

        return bitmap
    }

    /**
     * Uses the tight bounds of this exact string rather than font metrics, so the height differs
     * between labels.
     */
    private fun measureTextHeight(bucketText: String): Int {
        val rect = Rect()
        textPaint.getTextBounds(bucketText, 0, bucketText.length, rect)
        return rect.height()
    }

    private fun strokePaint(): Paint {
        return Paint().apply {
            color = iconStyle.strokeColor
            style = Paint.Style.STROKE
            textSize = context.sp(20).toFloat()
            isAntiAlias = true
        }
    }

    private fun circlePaint(): Paint {
        return Paint().apply {
            color = iconStyle.backgroundColor
            style = Paint.Style.FILL
            textSize = context.sp(20).toFloat()
            isAntiAlias = true
        }
    }

    private fun textPaint(): Paint {
        return Paint().apply {
            color = iconStyle.textColor
            strokeWidth = 2f
            textSize = context.sp(15).toFloat()
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }
    }

    /**
     * The paints are built here, after context and iconStyle are set, and before any icon is
     * drawn.
     */
    init {
        textPaint = textPaint()
        circlePaint = circlePaint()
        strokePaint = strokePaint()
    }

    // Counts up to the first bucket are shown exactly; larger ones fall to the highest bucket not above them.
    private fun getClusterIconBucket(cluster: Cluster<*>): Int {
        // For example, 37 items is above 10. It is not below 20 but is below 50, so it maps to 20.
        // Anything from 20000 up maps to 20000.
        val itemCount = cluster.items.size
        if (itemCount <= iconBuckets[0]) {
            return itemCount
        }

        for (index in 0..<iconBuckets.size - 1) {
            if (itemCount < iconBuckets[index + 1]) {
                return iconBuckets[index]
            }
        }

        return iconBuckets[iconBuckets.size - 1]
    }

    private fun getBucketName(bucketSize: Int): String {
        // Only counts under the first bucket get a "<" label. Exactly 10 reads "10".
        return if (bucketSize < iconBuckets.first()) "<" + iconBuckets.first() else bucketSize.toString()
    }

    protected open val iconBuckets = intArrayOf(
        10, 20, 50, 75, 100, 150, 200, 250, 300, 350, 400, 450, 500, 1000, 5000, 10000, 20000
    )

}
