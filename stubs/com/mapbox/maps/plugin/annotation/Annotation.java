// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-annotation, not served): an annotation put on the
// map by an annotation manager. It keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.annotation;

import com.mapbox.geojson.Geometry;

public abstract class Annotation<G extends Geometry> {

    private final long id;
    private final String featureIdentifier;
    protected G geometry;

    protected Annotation(long id, String featureIdentifier, G geometry) {
        this.id = id;
        this.featureIdentifier = featureIdentifier;
        this.geometry = geometry;
    }

    /** Id of the annotation within its manager. */
    public long getId() {
        return id;
    }

    /** Id of the feature that a query of the map finds for this annotation. */
    public String getFeatureIdentifier() {
        return featureIdentifier;
    }

    public G getGeometry() {
        return geometry;
    }
}
