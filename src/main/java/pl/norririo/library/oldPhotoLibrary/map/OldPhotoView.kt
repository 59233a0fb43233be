/*
 * Immutable view state: distance to the place in whole meters, plus the reached flag.
 */
package pl.norririo.library.oldPhotoLibrary.map

class OldPhotoView(
    val distanceToPlace: Int,
    val isDestinationReached: Boolean,
)
