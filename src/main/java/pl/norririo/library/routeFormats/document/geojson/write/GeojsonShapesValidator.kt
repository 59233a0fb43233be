/*
 * Rejects multipoints, multilines and multipolygons whose child shapes carry their own properties,
 * and reports the first offending key through require's IllegalArgumentException. Only those three
 * kinds are checked, and the top-level shape's own properties are never inspected.
 */
package pl.norririo.library.routeFormats.document.geojson.write

import pl.norririo.library.routeFormats.shape.Shape

class GeojsonShapesValidator {
    private fun makeSureHasNoProperties(shape: Shape<*>) =
        require(shape.properites.entries.isEmpty()) { "Cannot write Geojson with properties set on child ShapesFirst invalid property ${shape.properites.keys.first()}" }

    fun validateProperties(shape: Shape<*>) {
        when (shape) {
            is Shape.Multipoint -> shape.points.forEach { makeSureHasNoProperties(it) }
            is Shape.Multiline -> shape.lines.forEach { makeSureHasNoProperties(it) }
            is Shape.Multipolygon -> shape.polygons.forEach { makeSureHasNoProperties(it) }
            else -> {
                /**
                 * No op, input is valid
                 */
            }
        }
    }

    /**
     * Validation stops at the first failing shape, because the exception propagates out of
     * forEach.
     */
    fun validateProperties(shapes: List<Shape<*>>) {
        shapes.forEach { validateProperties(it) }
    }
}
