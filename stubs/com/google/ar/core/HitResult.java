// Stand-in for ARCore (com.google.ar:core, not served here; it needs an AR-capable device and camera).
// It keeps the trackable and pose it is given and draws nothing.
package com.google.ar.core;

/** Where a tap on the screen hits something found in the camera image. */
public class HitResult {
    private final Trackable trackable;
    private final Pose hitPose;

    public HitResult(Trackable trackable, Pose hitPose) {
        this.trackable = trackable;
        this.hitPose = hitPose;
    }

    public Trackable getTrackable() {
        return trackable;
    }

    public Pose getHitPose() {
        return hitPose;
    }

    /** A new anchor at the hit. */
    public Anchor createAnchor() {
        // Not tracked, unlike ARCore's session anchors.
        return new Anchor(hitPose);
    }
}
