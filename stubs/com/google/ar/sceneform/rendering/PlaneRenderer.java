// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// It keeps whether planes are shown; it draws nothing.
package com.google.ar.sceneform.rendering;

/** Draws the planes ARCore found. */
public class PlaneRenderer {
    private boolean enabled = true;
    private boolean visible = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
