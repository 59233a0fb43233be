// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// Plain vector arithmetic; it draws nothing.
package com.google.ar.sceneform.math;

/** A point or direction in 3-D space. */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
