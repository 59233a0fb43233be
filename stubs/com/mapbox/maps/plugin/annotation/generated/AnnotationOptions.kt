// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-annotation, not served): the options annotations are
// created from. It keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

class PointAnnotationOptions {
    private var point: Point? = null
    private var iconImage: String? = null
    private var iconAnchor: IconAnchor? = null
    private var iconOpacity: Double? = null
    private var symbolSortKey: Double? = null
    private var draggable = false

    fun withPoint(point: Point) = apply { this.point = point }

    /** Id of the style image to draw. */
    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }

    fun withIconAnchor(iconAnchor: IconAnchor) = apply { this.iconAnchor = iconAnchor }

    fun withIconOpacity(iconOpacity: Double) = apply { this.iconOpacity = iconOpacity }

    fun withSymbolSortKey(symbolSortKey: Double) = apply { this.symbolSortKey = symbolSortKey }

    fun withDraggable(draggable: Boolean) = apply { this.draggable = draggable }

    fun setIconAnchor(iconAnchor: IconAnchor) {
        this.iconAnchor = iconAnchor
    }

    fun setIconOpacity(iconOpacity: Double) {
        this.iconOpacity = iconOpacity
    }

    fun setSymbolSortKey(symbolSortKey: Double) {
        this.symbolSortKey = symbolSortKey
    }

    internal fun build(id: Long, featureIdentifier: String) = PointAnnotation(
        id, featureIdentifier, checkNotNull(point) { "A point annotation needs a point" },
        iconImage, iconAnchor, iconOpacity, symbolSortKey, draggable,
    )
}

class PolylineAnnotationOptions {
    private var points: List<Point> = emptyList()
    private var lineColor: String? = null
    private var lineWidth: Double? = null
    private var lineOffset: Double? = null

    fun withPoints(points: List<Point>) = apply { this.points = points }

    /** Colour in the "rgba(...)" notation. */
    fun withLineColor(lineColor: String) = apply { this.lineColor = lineColor }

    fun withLineWidth(lineWidth: Double) = apply { this.lineWidth = lineWidth }

    fun withLineOffset(lineOffset: Double) = apply { this.lineOffset = lineOffset }

    /**
     * Without withPoints this stub hands an empty point list on to the line, unlike the Mapbox
     * SDK, which throws when options without geometry are built.
     */
    internal fun build(id: Long, featureIdentifier: String) =
        PolylineAnnotation(id, featureIdentifier, points, lineColor, lineWidth, lineOffset)
}

class PolygonAnnotationOptions {
    private var points: List<List<Point>> = emptyList()
    private var fillColor: String? = null

    /** The outer ring first, then the holes. */
    fun withPoints(points: List<List<Point>>) = apply { this.points = points }

    /** Colour in the "rgba(...)" notation. */
    fun withFillColor(fillColor: String) = apply { this.fillColor = fillColor }

    /**
     * Likewise an empty ring list is handed on here when withPoints was never called, where the
     * Mapbox SDK throws for the missing geometry.
     */
    internal fun build(id: Long, featureIdentifier: String) =
        PolygonAnnotation(id, featureIdentifier, points, fillColor)
}

class CircleAnnotationOptions {
    private var point: Point? = null
    private var circleRadius: Double? = null
    private var circleColor: String? = null
    private var circleOpacity: Double? = null
    private var circleStrokeColor: String? = null
    private var circleStrokeWidth: Double? = null

    fun withPoint(point: Point) = apply { this.point = point }

    /** Radius in screen pixels. */
    fun withCircleRadius(circleRadius: Double) = apply { this.circleRadius = circleRadius }

    fun withCircleColor(circleColor: String) = apply { this.circleColor = circleColor }

    fun withCircleOpacity(circleOpacity: Double) = apply { this.circleOpacity = circleOpacity }

    fun withCircleStrokeColor(circleStrokeColor: String) = apply { this.circleStrokeColor = circleStrokeColor }

    fun withCircleStrokeWidth(circleStrokeWidth: Double) = apply { this.circleStrokeWidth = circleStrokeWidth }

    internal fun build(id: Long, featureIdentifier: String) = CircleAnnotation(
        id, featureIdentifier, checkNotNull(point) { "A circle annotation needs a point" },
        circleRadius, circleColor, circleOpacity, circleStrokeColor, circleStrokeWidth,
    )
}
