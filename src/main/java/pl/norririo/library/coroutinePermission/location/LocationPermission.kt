package pl.norririo.library.coroutinePermission.location

/**
 * The location access the user granted: precise, approximate or none.
 */
enum class LocationPermission {
    FINE,
    COARSE,
    NONE
}
