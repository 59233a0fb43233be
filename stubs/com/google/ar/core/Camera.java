// Stand-in for ARCore (com.google.ar:core, not served here; it needs an AR-capable device and camera).
// Without a device the camera never tracks; it draws nothing.
package com.google.ar.core;

/** The device camera of an AR frame. */
public class Camera {
    private final TrackingState trackingState;

    public Camera(TrackingState trackingState) {
        this.trackingState = trackingState;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }
}
