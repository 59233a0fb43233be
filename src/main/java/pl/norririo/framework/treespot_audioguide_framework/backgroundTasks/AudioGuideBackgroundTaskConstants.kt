/*
 * Supplies place radii, choosing the wide or narrow one by beacon id.
 */
package pl.norririo.framework.treespot_audioguide_framework.backgroundTasks

object AudioGuideBackgroundTaskConstants {

    val placeLocationRadius: Double = 50.0
    val placeBeaconRadius: Double = 1.5

    fun getBeaconLocationRadius(beaconId: String): Double {
        // An empty id gives 50.0; any other id, even whitespace, gives 1.5.
        return if (beaconId.isEmpty()) placeLocationRadius else placeBeaconRadius
    }
}
