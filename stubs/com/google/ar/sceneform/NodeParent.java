// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// It keeps the nodes it is given and draws nothing.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

/** Something nodes are attached to: the scene or another node. */
public abstract class NodeParent {
    private final List<Node> children = new ArrayList<>();

    /** Attaches [node] here, taking it from its former parent. */
    public void addChild(Node node) {
        node.setParent(this);
    }

    void attach(Node node) {
        children.add(node);
    }

    void detach(Node node) {
        children.remove(node);
    }
}
