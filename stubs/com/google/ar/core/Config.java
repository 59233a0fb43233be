// Stand-in for ARCore (com.google.ar:core, not served here; it needs an AR-capable device and camera).
// It keeps the settings it is given and draws nothing.
package com.google.ar.core;

/** Settings of an AR session. */
public class Config {

    /** Which planes the session looks for. */
    public enum PlaneFindingMode {
        /**
         * ARCore also has VERTICAL and HORIZONTAL_AND_VERTICAL.
         */
        DISABLED,
        HORIZONTAL
    }

    private PlaneFindingMode planeFindingMode = PlaneFindingMode.HORIZONTAL;

    public PlaneFindingMode getPlaneFindingMode() {
        return planeFindingMode;
    }

    public void setPlaneFindingMode(PlaneFindingMode planeFindingMode) {
        this.planeFindingMode = planeFindingMode;
    }
}
