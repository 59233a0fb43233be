/*
 * Carries the outcome of engine setup: the ready engine, or why it failed.
 */
package pl.norririo.mapboxEngine.setup

import pl.norririo.mapboxEngine.MapboxMapEngine

sealed class SetupMapboxResult {

	data class Success(val engine: MapboxMapEngine) : SetupMapboxResult()

	data class Failure(val reason: SetupFailureReason) : SetupMapboxResult()
}
