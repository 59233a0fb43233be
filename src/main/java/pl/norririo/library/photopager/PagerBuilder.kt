/*
 * Collects PhotoPager settings in one Bundle through chained setters, each of which writes typed
 * entries under fixed keys and returns the same builder. build hands that Bundle to a new
 * PhotoPager as its fragment arguments. PhotoPager reads several of these keys back in onCreate
 * when there is no saved state. A setter that is never called leaves its key absent, so the pager
 * keeps its own default for that setting.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

class PagerBuilder {
    /**
     * Holds every setting until build; calling a setter twice overwrites the earlier value under
     * the same key.
     */
    private val arguments = Bundle()

    fun setLayoutRes(@LayoutRes layoutRes: Int): PagerBuilder {
        arguments.putInt(LAYOUT_RES, layoutRes)
        return this
    }

    /**
     * Both entries are written together, so the interval is stored even when scrollable is false.
     */
    fun setScrollable(scrollable: Boolean, interval: Long): PagerBuilder {
        arguments.putBoolean(SCROLLABLE, scrollable)
        arguments.putLong(INTERVAL, interval)
        return this
    }

    fun setParallaxDisabled(parallaxDisabled: Boolean): PagerBuilder {
        arguments.putBoolean(PARALLAX_DISABLED, parallaxDisabled)
        return this
    }

    fun setZoomEnabled(zoomEnabled: Boolean): PagerBuilder {
        arguments.putBoolean(ZOOM_ENABLED, zoomEnabled)
        return this
    }

    fun setScaleType(scaleType: ImageView.ScaleType): PagerBuilder {
        // Stored as a Serializable enum; PhotoPager casts it back to ImageView.ScaleType when
        // reading it.
        arguments.putSerializable(SCALE_TYPE, scaleType)
        return this
    }

    fun setCurrentItem(position: Int): PagerBuilder {
        arguments.putInt(INDEX, position)
        return this
    }

    fun setCounterId(counterId: Int): PagerBuilder {
        arguments.putInt(COUNTER_ID, counterId)
        return this
    }

    fun setParallaxDuration(duration: Long): PagerBuilder {
        arguments.putLong(PARALLAX_DURATION, duration)
        return this
    }

    fun setPlaceholder(@DrawableRes placeholder: Int): PagerBuilder {
        arguments.putInt(PLACEHOLDER, placeholder)
        return this
    }

    fun setContentDescription(@StringRes contentDescriptionRes: Int): PagerBuilder {
        arguments.putInt(CONTENT_DESCRIPTION, contentDescriptionRes)
        return this
    }

    fun build(): PhotoPager {
        val pager = PhotoPager()
        // The builder's own Bundle is attached, not a copy, so later setter calls on this builder
        // write into the same Bundle object the pager received.
        pager.arguments = arguments
        return pager
    }

    companion object {
        /**
         * Every key carries this prefix, e.g. LAYOUT_RES becomes "PhotoPagerLAYOUT_RES";
         * PhotoPager's saved-state keys add SAVED_ after the same prefix, so the two sets do not
         * collide.
         */
        private const val TAG = "PhotoPager"
        val LAYOUT_RES = TAG + "LAYOUT_RES"
        val COUNTER_ID = TAG + "COUNTER_ID"
        val PLACEHOLDER = TAG + "PLACEHOLDER"
        val CONTENT_DESCRIPTION = TAG + "CONTENT_DESCRIPTION"
        val SCROLLABLE = TAG + "SCROLLABLE"
        val ZOOM_ENABLED = TAG + "ZOOM_ENABLED"
        val INTERVAL = TAG + "INTERVAL"
        val INDEX = TAG + "INDEX"
        val SCALE_TYPE = TAG + "SCALE_TYPE"
        val PARALLAX_DURATION = TAG + "PARALLAX_DURATION"
        val PARALLAX_DISABLED = TAG + "PARALLAX_DISABLED"
    }
}
