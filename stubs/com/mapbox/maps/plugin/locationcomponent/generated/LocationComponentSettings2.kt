// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-locationcomponent, not served): further settings of
// the location component. It keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.locationcomponent.generated

import com.mapbox.maps.plugin.PuckBearingSource

class LocationComponentSettings2 internal constructor() {
    var showAccuracyRing = false
    var accuracyRingColor = 0
    var puckBearingSource = PuckBearingSource.HEADING
}
