package pl.norririo.library.photoGalleryLibrary

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Pager of zoomable photos: a pinch that lifts one finger mid-gesture makes ViewPager's touch handling throw
 * ("pointerIndex out of range"); such an event is not intercepted instead of crashing the gallery.
 */
class ExtendedViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
}
