// Stand-in for ARCore (com.google.ar:core, not served here; it needs an AR-capable device and camera).
// It keeps the pose it is created at and draws nothing.
package com.google.ar.core;

/** A fixed place in the world that content is attached to. */
public class Anchor {
    private final Pose pose;

    public Anchor(Pose pose) {
        this.pose = pose;
    }
}
