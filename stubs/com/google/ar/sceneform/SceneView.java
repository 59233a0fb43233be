// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// The view keeps its scene and its paused state; it renders nothing.
package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A view showing a 3-D scene. */
public class SceneView extends SurfaceView {
    private final Scene scene = new Scene();
    private boolean paused = true;

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Scene getScene() {
        return scene;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
