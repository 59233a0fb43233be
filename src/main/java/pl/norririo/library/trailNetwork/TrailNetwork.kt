package pl.norririo.library.trailNetwork

import pl.norririo.library.trailNetwork.model.TrailSegment

/**
 * The network of marked trails shown over the map.
 */
data class TrailNetwork(val trailSegments: List<TrailSegment>)
