// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-annotation, not served): a filled area on the map.
// It keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.maps.plugin.annotation.Annotation;
import java.util.List;

public class PolygonAnnotation extends Annotation<Polygon> {

    private final String fillColor;

    PolygonAnnotation(long id, String featureIdentifier, List<List<Point>> points, String fillColor) {
        super(id, featureIdentifier, Polygon.fromLngLats(points));
        this.fillColor = fillColor;
    }

    /** The outer ring first, then the holes. */
    public List<List<Point>> getPoints() {
        return geometry.coordinates();
    }

    /** Colour in the "rgba(...)" notation. */
    public String getFillColor() {
        return fillColor;
    }
}
