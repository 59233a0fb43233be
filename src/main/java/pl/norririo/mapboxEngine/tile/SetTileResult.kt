/*
 * Outcome of a tile change: applied, skipped because it matched the current tile, or failed with a
 * reason.
 */
package pl.norririo.mapboxEngine.tile

import pl.norririo.mapboxEngine.setup.SetupFailureReason

sealed class SetTileResult {

	object Success : SetTileResult()
	object SameAsCurrent : SetTileResult()
	class Failure(val reason: SetupFailureReason) : SetTileResult()
}
