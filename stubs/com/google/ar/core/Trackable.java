// Stand-in for ARCore (com.google.ar:core, not served here; it needs an AR-capable device and camera).
// It tracks nothing and draws nothing.
package com.google.ar.core;

/** Something found in the camera image (a plane). */
public interface Trackable {
}
