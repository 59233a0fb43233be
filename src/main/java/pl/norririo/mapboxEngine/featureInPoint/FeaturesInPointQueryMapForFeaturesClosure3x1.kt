/*
 * Bridges a Mapbox feature query callback to a suspended coroutine, resuming it with the plain
 * GeoJSON features of the queried results.
 */
package pl.norririo.mapboxEngine.featureInPoint

import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueryFeaturesCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Holds the continuation that each run call resumes.
 */
internal class FeaturesInPointQueryMapForFeaturesClosure3x1(
    private val cont: Continuation<List<Feature>>
) : QueryFeaturesCallback {
    /**
     * Drops the query metadata from each result and keeps only its feature, in result order.
     */
    override fun run(it: Expected<String, List<QueriedFeature>>) {
        // A failed query resumes with an empty list
        val features = it.value?.map { it.feature } ?: emptyList()
        cont.resume(features)
    }
}
