// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// It keeps its anchor and draws nothing.
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;

/** A node fixed to an ARCore anchor. */
public class AnchorNode extends Node {
    private final Anchor anchor;

    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }
}
