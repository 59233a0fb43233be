// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps style extension, not served): a line layer. It keeps what
// the app hands it and draws nothing.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin

/**
 * Keeps each line property it is given, null until set; unlike Mapbox's LineLayer, setting one
 * after the layer is added to a style does not update that style.
 */
class LineLayer(override val layerId: String, val sourceId: String) : Layer() {

    var lineColor: Expression? = null
        private set
    var lineWidth: Expression? = null
        private set
    var lineOffset: Expression? = null
        private set
    var lineOpacity: Expression? = null
        private set
    var lineCap: LineCap? = null
        private set
    var lineJoin: LineJoin? = null
        private set
    var lineDasharray: List<Double>? = null
        private set

    fun lineColor(lineColor: Expression) = apply { this.lineColor = lineColor }

    fun lineWidth(lineWidth: Expression) = apply { this.lineWidth = lineWidth }

    fun lineOffset(lineOffset: Expression) = apply { this.lineOffset = lineOffset }

    fun lineOpacity(lineOpacity: Expression) = apply { this.lineOpacity = lineOpacity }

    fun lineCap(lineCap: LineCap) = apply { this.lineCap = lineCap }

    fun lineJoin(lineJoin: LineJoin) = apply { this.lineJoin = lineJoin }

    fun lineDasharray(lineDasharray: List<Double>) = apply { this.lineDasharray = lineDasharray }
}
