// Stand-in for ARCore (com.google.ar:core, not served here; it needs an AR-capable device and camera).
// It keeps its settings and draws nothing.
package com.google.ar.core;

/** An AR session of the device camera. */
public class Session {
    private final Config config = new Config();

    public Config getConfig() {
        return config;
    }
}
