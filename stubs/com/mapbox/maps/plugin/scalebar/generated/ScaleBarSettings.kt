// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-scalebar, not served): settings of the scale bar.
// It keeps what the app hands it and draws nothing.
package com.mapbox.maps.plugin.scalebar.generated

class ScaleBarSettings internal constructor() {
    var enabled = true
}
