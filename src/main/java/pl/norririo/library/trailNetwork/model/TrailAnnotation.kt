/*
 * Bundles a photo with a trail segment's Id, a coordinate trace and an Int minimum zoom, compared
 * by value.
 */
package pl.norririo.library.trailNetwork.model

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.presentationUtils.photo.Photo

data class TrailAnnotation(
    val segmentId: TrailSegment.Id,
    val trace: List<LatLng>,
    val photo: Photo,
    val minimumZoom: Int
)
