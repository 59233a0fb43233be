// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// Nothing is hit without a renderer; it draws nothing.
package com.google.ar.sceneform;

/** What a tap on the scene hit. */
public class HitTestResult {
}
