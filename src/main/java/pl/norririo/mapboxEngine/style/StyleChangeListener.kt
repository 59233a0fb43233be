/*
 * Two suspending callbacks, one given the current style, the other the new style.
 */
package pl.norririo.mapboxEngine.style

import com.mapbox.maps.Style

interface StyleChangeListener {
	suspend fun styleWillChange(currentStyle: Style)
	suspend fun styleChanged(newStyle: Style)
}
