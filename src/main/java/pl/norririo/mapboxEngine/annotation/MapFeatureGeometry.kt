/*
 * Holds a feature geometry as a plain list of coordinate numbers.
 */
package pl.norririo.mapboxEngine.annotation

class MapFeatureGeometry(
    val coordinates: List<Double>
)
