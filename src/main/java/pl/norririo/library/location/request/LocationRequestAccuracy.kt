/*
 * Three accuracy levels a location request can take, from maximum to low.
 */
package pl.norririo.library.location.request

enum class LocationRequestAccuracy {
    MAX_ACCURACY,
    BALANCED_ACCURACY,
    LOW_ACCURACY
}
