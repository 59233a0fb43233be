// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-annotation, not served): an icon on the map. It
// keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.plugin.annotation.Annotation;

public class PointAnnotation extends Annotation<Point> {

    private final String iconImage;
    private IconAnchor iconAnchor;
    private Double iconOpacity;
    private Double symbolSortKey;
    private final boolean draggable;

    PointAnnotation(long id, String featureIdentifier, Point point, String iconImage, IconAnchor iconAnchor,
                    Double iconOpacity, Double symbolSortKey, boolean draggable) {
        super(id, featureIdentifier, point);
        this.iconImage = iconImage;
        this.iconAnchor = iconAnchor;
        this.iconOpacity = iconOpacity;
        this.symbolSortKey = symbolSortKey;
        this.draggable = draggable;
    }

    public Point getPoint() {
        return geometry;
    }

    public void setPoint(Point point) {
        geometry = point;
    }

    /** Id of the style image drawn as the icon. */
    public String getIconImage() {
        return iconImage;
    }

    public IconAnchor getIconAnchor() {
        return iconAnchor;
    }

    public void setIconAnchor(IconAnchor iconAnchor) {
        this.iconAnchor = iconAnchor;
    }

    public Double getIconOpacity() {
        return iconOpacity;
    }

    public void setIconOpacity(Double iconOpacity) {
        this.iconOpacity = iconOpacity;
    }

    /** Icons of a higher key lie above those of a lower one. */
    public Double getSymbolSortKey() {
        return symbolSortKey;
    }

    public void setSymbolSortKey(Double symbolSortKey) {
        this.symbolSortKey = symbolSortKey;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
