// Stand-in for ARCore (com.google.ar:core, not served here; it needs an AR-capable device and camera).
// Answers that AR is not supported here, so the app takes its own path without AR. It draws nothing.
package com.google.ar.core;

import android.content.Context;

/** Tells whether this device can run AR. */
public class ArCoreApk {

    /** Whether AR can be used, and whether the answer may still change. */
    public enum Availability {
        UNSUPPORTED_DEVICE_NOT_CAPABLE(false, false);

        private final boolean isTransient;
        private final boolean isSupported;

        Availability(boolean isTransient, boolean isSupported) {
            this.isTransient = isTransient;
            this.isSupported = isSupported;
        }

        public boolean isTransient() {
            return isTransient;
        }

        public boolean isSupported() {
            return isSupported;
        }
    }

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    /** No AR device here: AR is not supported. */
    public Availability checkAvailability(Context context) {
        return Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }
}
