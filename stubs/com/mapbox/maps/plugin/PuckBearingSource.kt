// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps, not served): what the location puck's bearing follows.
// It draws nothing.
package com.mapbox.maps.plugin

/**
 * The SDK also has COURSE.
 */
enum class PuckBearingSource {
    /** The device's compass heading. */
    HEADING
}
