// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// Interpolates rotations for animators (normalized linear interpolation); it draws nothing.
package com.google.ar.sceneform.math;

import android.animation.TypeEvaluator;

/** Animator evaluator of rotations. */
public class QuaternionEvaluator implements TypeEvaluator<Quaternion> {
    @Override
    public Quaternion evaluate(float fraction, Quaternion start, Quaternion end) {
        // Sceneform slerps; nlerp takes that path at uneven speed.
        float sign = start.x * end.x + start.y * end.y + start.z * end.z + start.w * end.w < 0f ? -1f : 1f;
        float x = start.x + (sign * end.x - start.x) * fraction;
        float y = start.y + (sign * end.y - start.y) * fraction;
        float z = start.z + (sign * end.z - start.z) * fraction;
        float w = start.w + (sign * end.w - start.w) * fraction;
        float length = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        return length == 0f ? new Quaternion(0f, 0f, 0f, 1f) : new Quaternion(x / length, y / length, z / length, w / length);
    }
}
