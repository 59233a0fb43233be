// Stand-in for ARCore (com.google.ar:core, not served here; it needs an AR-capable device and camera).
// It tracks nothing and draws nothing.
package com.google.ar.core;

/** Whether the camera's position in the world is known. */
public enum TrackingState {
    /**
     * ARCore adds PAUSED.
     */
    TRACKING,
    STOPPED
}
