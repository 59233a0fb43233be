package pl.norririo.mapboxEngine.annotation

/**
 * The "type" of a GeoJSON geometry.
 */
class MapFeatureGeometryType(
    val type: String
) {
    val isPoint: Boolean
        get() = type == "Point"
}
