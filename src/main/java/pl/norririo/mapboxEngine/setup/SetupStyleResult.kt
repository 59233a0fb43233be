/*
 * Outcome of loading a style: the loaded style, or why it failed.
 */
package pl.norririo.mapboxEngine.setup

import com.mapbox.maps.Style

sealed class SetupStyleResult {

	class Success(val style: Style) : SetupStyleResult()

	class Failure(val reason: SetupFailureReason) : SetupStyleResult()
}
