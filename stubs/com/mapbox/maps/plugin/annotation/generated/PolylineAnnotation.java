// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-annotation, not served): a line on the map. It keeps
// what the app hands it and draws nothing.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.annotation.Annotation;
import java.util.List;

public class PolylineAnnotation extends Annotation<LineString> {

    private final String lineColor;
    private final Double lineWidth;
    private final Double lineOffset;

    PolylineAnnotation(long id, String featureIdentifier, List<Point> points, String lineColor, Double lineWidth,
                       Double lineOffset) {
        super(id, featureIdentifier, LineString.fromLngLats(points));
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.lineOffset = lineOffset;
    }

    public List<Point> getPoints() {
        return geometry.coordinates();
    }

    /** Colour in the "rgba(...)" notation. */
    public String getLineColor() {
        return lineColor;
    }

    /** Width in pixels. */
    public Double getLineWidth() {
        return lineWidth;
    }

    /** Sideways offset in pixels. */
    public Double getLineOffset() {
        return lineOffset;
    }
}
