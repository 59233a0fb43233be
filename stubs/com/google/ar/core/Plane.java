// Stand-in for ARCore (com.google.ar:core, not served here; it needs an AR-capable device and camera).
// A plane answers whether a pose lies on it as it was told when created; it draws nothing.
package com.google.ar.core;

/** A flat surface found in the camera image. */
public class Plane implements Trackable {
    private final boolean containsPoses;

    public Plane(boolean containsPoses) {
        this.containsPoses = containsPoses;
    }

    public boolean isPoseInPolygon(Pose pose) {
        return containsPoses;
    }
}
