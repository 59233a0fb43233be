package pl.norririo.library.routeFormats.document.geojson.format

import kotlinx.serialization.Serializable

/**
 * Value of the "type" member of a GeoJSON object.
 */
@Serializable
internal enum class Type {
    FeatureCollection, Feature
}
