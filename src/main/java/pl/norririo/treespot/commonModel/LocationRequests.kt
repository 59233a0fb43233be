/*
 * Holds two shared high-accuracy location request settings that differ only in the preferred
 * update interval: 2000 ms for the fast one and 5000 ms for the slow one.
 */
package pl.norririo.treespot.commonModel

import com.google.android.gms.location.LocationRequest

object LocationRequests {
    val fastLocationRequest: LocationRequest =
        LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(2000).setFastestInterval(1000)

    val slowLocationRequest: LocationRequest =
        LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(5000).setFastestInterval(1000)
}
