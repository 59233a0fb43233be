package library.admistad.pl.map_library.Cloud

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A cloud over the map that points at a map position with its bottom centre; [T] is the data it shows.
 */
open class BaseCloudView<T>(context: Context) : FrameLayout(context) {

    var isRemoved: Boolean = true
        private set

    /** Shows the cloud pointing at the screen position ([x], [y]) of its parent. */
    fun showView(x: Int, y: Int): BaseCloudView<T> {
        isRemoved = false
        visibility = VISIBLE
        updatePosition(x, y)
        return this
    }

    fun updatePosition(x: Int, y: Int) {
        translationX = x - width / 2f
        translationY = (y - height).toFloat()
    }

    /** Takes the cloud off the map. */
    fun remove() {
        isRemoved = true
        (parent as? ViewGroup)?.removeView(this)
    }
}
