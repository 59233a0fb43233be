// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps, not served): the map view. It holds the map and its
// plugins, turns taps and long presses into map clicks, and draws nothing.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.maps.plugin.gestures.gestures

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    internal val plugins = HashMap<Class<*>, Any>()

    val mapboxMap: MapboxMap = MapboxMap(this)

    internal inline fun <reified T : Any> plugin(create: () -> T): T =
        plugins.getOrPut(T::class.java, create) as T

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event)

    // There is no renderer to start, stop or release.
    fun onStart() = Unit

    fun onStop() = Unit

    fun onLowMemory() = Unit

    fun onDestroy() = Unit
}
