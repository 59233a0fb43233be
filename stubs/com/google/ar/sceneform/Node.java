// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// A node keeps its renderable, name, parent, position, rotation, scale and tap listener; it draws nothing.
package com.google.ar.sceneform;

import android.view.MotionEvent;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/** An object of the 3-D scene. */
public class Node extends NodeParent {

    /** Called when the user taps the node. */
    public interface OnTapListener {
        void onTap(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private Renderable renderable;
    private String name = "";
    private NodeParent parent;
    private Vector3 localPosition = new Vector3(0f, 0f, 0f);
    /**
     * World position, rotation and scale are plain fields here that never follow the local values
     * or the parent, unlike Sceneform, which derives the world transform from them.
     */
    private Vector3 worldPosition = new Vector3(0f, 0f, 0f);
    private Quaternion localRotation = new Quaternion(0f, 0f, 0f, 1f);
    private Quaternion worldRotation = new Quaternion(0f, 0f, 0f, 1f);
    private Vector3 worldScale = new Vector3(1f, 1f, 1f);
    private OnTapListener onTapListener;

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NodeParent getParent() {
        return parent;
    }

    public void setParent(NodeParent parent) {
        if (this.parent != null) {
            this.parent.detach(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.attach(this);
        }
    }

    public Vector3 getLocalPosition() {
        return localPosition;
    }

    public void setLocalPosition(Vector3 localPosition) {
        this.localPosition = localPosition;
    }

    public Vector3 getWorldPosition() {
        return worldPosition;
    }

    public void setWorldPosition(Vector3 worldPosition) {
        this.worldPosition = worldPosition;
    }

    public Quaternion getLocalRotation() {
        return localRotation;
    }

    public void setLocalRotation(Quaternion localRotation) {
        this.localRotation = localRotation;
    }

    public Quaternion getWorldRotation() {
        return worldRotation;
    }

    public void setWorldRotation(Quaternion worldRotation) {
        this.worldRotation = worldRotation;
    }

    public Vector3 getWorldScale() {
        return worldScale;
    }

    public void setWorldScale(Vector3 worldScale) {
        this.worldScale = worldScale;
    }

    /**
     * The listener is only stored and no tap ever reaches it in this stub, whereas Sceneform calls
     * it when the node is tapped.
     */
    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }
}
