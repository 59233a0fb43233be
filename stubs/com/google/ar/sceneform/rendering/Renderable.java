// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// It keeps its shadow setting and draws nothing.
package com.google.ar.sceneform.rendering;

/** Something a node shows. */
public class Renderable {
    private boolean shadowCaster = true;

    public boolean isShadowCaster() {
        return shadowCaster;
    }

    public void setShadowCaster(boolean shadowCaster) {
        this.shadowCaster = shadowCaster;
    }
}
