package pl.norririo.mapboxEngine.setup

enum class SetupFailureReason {
	/**
	 * Initial loading of style failed because mapbox servers could not be accessed.
	 * Check Internet connection
	 */
	NoInternetForMapboxStyle,

	/**
	 * Map setup did not finish in time
	 */
	Timeout
}
