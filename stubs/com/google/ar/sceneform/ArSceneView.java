// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// Without an AR device it has no session and no camera frame; it renders nothing.
package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;
import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.sceneform.rendering.PlaneRenderer;

/** A scene view over the camera image of an AR session. */
public class ArSceneView extends SceneView {
    private final PlaneRenderer planeRenderer = new PlaneRenderer();

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The latest camera frame; none without an AR device. */
    public Frame getArFrame() {
        return null;
    }

    /** The AR session; none without an AR device. */
    public Session getSession() {
        return null;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }
}
