// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// The scene keeps its nodes and update listeners; it renders no frames and draws nothing.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

/** The nodes shown by a scene view. */
public class Scene extends NodeParent {

    /** Called before each rendered frame. */
    public interface OnUpdateListener {
        void onUpdate();
    }

    private final List<OnUpdateListener> onUpdateListeners = new ArrayList<>();

    public void addOnUpdateListener(OnUpdateListener onUpdateListener) {
        onUpdateListeners.add(onUpdateListener);
    }

    public void removeOnUpdateListener(OnUpdateListener onUpdateListener) {
        onUpdateListeners.remove(onUpdateListener);
    }
}
