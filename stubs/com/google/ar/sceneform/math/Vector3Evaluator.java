// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// Interpolates positions for animators; it draws nothing.
package com.google.ar.sceneform.math;

import android.animation.TypeEvaluator;

/** Animator evaluator of positions. */
public class Vector3Evaluator implements TypeEvaluator<Vector3> {
    @Override
    public Vector3 evaluate(float fraction, Vector3 start, Vector3 end) {
        return new Vector3(
            start.x + (end.x - start.x) * fraction,
            start.y + (end.y - start.y) * fraction,
            start.z + (end.z - start.z) * fraction
        );
    }
}
