package pl.norririo.library.routeFormats.document

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.shape.Shape

/**
 * A route document (e.g. a GPX file): properties of the whole document in [header] and its [shapes].
 */
class Document<T : LatLngAlt>(
    val header: Map<String, Property>,
    val shapes: List<Shape<T>>,
)
