/*
 * Supplies map marker icons for old-photo items by overriding the single-item icon of the
 * clustering library's default generator.
 */
package pl.norririo.library.oldPhotoLibrary.map

import android.content.Context
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import library.admistad.pl.map_library.Clustering.DefaultIconGenerator
import pl.norririo.library.beacon_audio_manager_library.R
import pl.norririo.library.oldPhotoLibrary.model.MapOldPhoto

class OldPhotoIconGenerator(context: Context) : DefaultIconGenerator<MapOldPhoto>(context) {

    /**
     * The item is never inspected, so every photo gets the same drawable, loaded again from
     * resources on each call.
     */
    override fun getClusterItemIcon(clusterItem: MapOldPhoto): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.photo_marker)
    }
}
