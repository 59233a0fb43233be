// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-compass, not served): settings of the compass. It
// keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.compass.generated

class CompassSettings internal constructor() {
    var enabled = true
}
