// Stand-in for ARCore (com.google.ar:core, not served here; it needs an AR-capable device and camera).
// A frame keeps the camera and hits it is given; it draws nothing.
package com.google.ar.core;

import java.util.List;

/** One camera frame: its camera and what a tap on the screen hits. */
public class Frame {
    private final Camera camera;
    private final List<HitResult> hits;

    public Frame(Camera camera, List<HitResult> hits) {
        this.camera = camera;
        this.hits = hits;
    }

    public Camera getCamera() {
        return camera;
    }

    /** The surfaces hit at the screen point (x, y), nearest first. */
    public List<HitResult> hitTest(float x, float y) {
        // Ignores (x, y); ARCore tests that point.
        return hits;
    }
}
