/*
 * Lambda-friendly callback given the markers left once clustering finishes.
 */
package pl.norririo.mapEngine.listeners

import pl.norririo.mapEngine.marker.Marker

fun interface ClusterFinishedListener {

    fun clusteringFinished(remainingMarkers: List<Marker>)
}
