// Stand-in for ARCore (com.google.ar:core, not served here; it needs an AR-capable device and camera).
// It keeps nothing a caller reads and draws nothing.
package com.google.ar.core;

/** A position and orientation in the world. */
public class Pose {
}
