package library.admistad.pl.map_library.Cloud

import com.google.android.gms.maps.model.LatLng

/**
 * A cloud shown at a map [position].
 */
class PositionedCloud(val position: LatLng, val cloud: BaseCloudView<*>)
