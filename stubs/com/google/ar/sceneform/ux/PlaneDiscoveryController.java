// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// It keeps whether its hint is shown and the view it is given; it draws nothing.
package com.google.ar.sceneform.ux;

import android.view.View;

/** Shows the hint to move the phone until a plane is found. */
public class PlaneDiscoveryController {
    private View instructionView;
    private boolean shown = true;

    public void hide() {
        // Sceneform hides the view; not here.
        shown = false;
    }

    public void setInstructionView(View instructionView) {
        this.instructionView = instructionView;
    }
}
