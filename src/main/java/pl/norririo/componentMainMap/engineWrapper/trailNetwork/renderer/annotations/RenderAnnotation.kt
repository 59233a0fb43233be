/*
 * Adapts a trail annotation and its map position into a cluster item, taking its coordinates from
 * the position.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.annotations

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.trailNetwork.model.TrailAnnotation
import pl.norririo.mapEngine.clustering.ClusterItem

data class RenderAnnotation(
    val trailAnnotation: TrailAnnotation,
    val position: LatLng,
): ClusterItem {
    /**
     * The photo's string form is the icon cache key, so annotations whose photos print the same
     * share a key.
     */
    override val iconCacheKey: String = trailAnnotation.photo.toString()
    override val latitude: Double = position.latitude
    override val longitude: Double = position.longitude
}
