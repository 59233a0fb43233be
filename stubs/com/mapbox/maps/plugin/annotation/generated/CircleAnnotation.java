// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-annotation, not served): a circle on the map, its
// radius in screen pixels. It keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.annotation.Annotation;

public class CircleAnnotation extends Annotation<Point> {

    private Double circleRadius;
    private final String circleColor;
    private final Double circleOpacity;
    private final String circleStrokeColor;
    private final Double circleStrokeWidth;

    CircleAnnotation(long id, String featureIdentifier, Point point, Double circleRadius, String circleColor,
                     Double circleOpacity, String circleStrokeColor, Double circleStrokeWidth) {
        super(id, featureIdentifier, point);
        this.circleRadius = circleRadius;
        this.circleColor = circleColor;
        this.circleOpacity = circleOpacity;
        this.circleStrokeColor = circleStrokeColor;
        this.circleStrokeWidth = circleStrokeWidth;
    }

    public Point getPoint() {
        return geometry;
    }

    public Double getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(Double circleRadius) {
        this.circleRadius = circleRadius;
    }

    public String getCircleColor() {
        return circleColor;
    }

    public Double getCircleOpacity() {
        return circleOpacity;
    }

    public String getCircleStrokeColor() {
        return circleStrokeColor;
    }

    public Double getCircleStrokeWidth() {
        return circleStrokeWidth;
    }
}
