// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// Plain rotation arithmetic; it draws nothing.
package com.google.ar.sceneform.math;

/** A rotation in 3-D space. */
public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** The rotation by [degrees] around [axis]. */
    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        double length = Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        double halfAngle = Math.toRadians(degrees) / 2.0;
        double sin = length == 0.0 ? 0.0 : Math.sin(halfAngle) / length;
        return new Quaternion(
            (float) (axis.x * sin), (float) (axis.y * sin), (float) (axis.z * sin), (float) Math.cos(halfAngle)
        );
    }
}
