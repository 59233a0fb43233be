/*
 * Chained setters collect pager settings into one Bundle, and build gives that Bundle to a new
 * ItemPager as its arguments, so the setters should be called before build.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

internal class ItemBuilder {
    /**
     * Each setter writes into this single Bundle, and any setting never set is simply missing from
     * it.
     */
    private val arguments = Bundle()

    /**
     * The interval is stored even when scrollable is false.
     */
    fun setScrollable(scrollable: Boolean, interval: Long): ItemBuilder {
        arguments.putBoolean(SCROLLABLE, scrollable)
        arguments.putLong(INTERVAL, interval)
        return this
    }

    fun setLayoutRes(@LayoutRes layoutRes: Int): ItemBuilder {
        arguments.putInt(LAYOUT_RES, layoutRes)
        return this
    }

    fun setCurrentItem(position: Int): ItemBuilder {
        arguments.putInt(INDEX, position)
        return this
    }

    fun setCounterId(@IdRes counterId: Int): ItemBuilder {
        arguments.putInt(COUNTER_ID, counterId)
        return this
    }

    fun build(): ItemPager {
        val photoPager = ItemPager()
        photoPager.arguments = arguments
        return photoPager
    }

    companion object {
        /**
         * Each key starts with the simple name of PhotoPager, so every key is that name followed
         * by a suffix such as LAYOUT_RES.
         */
        private val TAG = PhotoPager::class.simpleName
        val LAYOUT_RES = TAG + "LAYOUT_RES"
        val COUNTER_ID = TAG + "COUNTER_ID"
        val SCROLLABLE = TAG + "SCROLLABLE"
        val INTERVAL = TAG + "INTERVAL"
        val INDEX = TAG + "INDEX"

    }
}
