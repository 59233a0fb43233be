// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps, not served): query of the features at a place of the
// map view. It keeps what the app hands it and draws nothing.
package com.mapbox.maps

import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.maps.extension.style.expressions.generated.Expression

/**
 * The part of the map view to query.
 */
class RenderedQueryGeometry(val screenBox: ScreenBox)

/**
 * Restricts a query to the layers [layerIds] (all layers when null). The [filter] is kept; this stand-in does not
 * evaluate expressions.
 */
class RenderedQueryOptions(val layerIds: List<String>?, val filter: Expression?)

/**
 * A feature found by a query, with the id of the [source] it comes from.
 */
class QueriedFeature internal constructor(val feature: Feature, val source: String)

fun interface QueryFeaturesCallback {
    fun run(features: Expected<String, List<QueriedFeature>>)
}
