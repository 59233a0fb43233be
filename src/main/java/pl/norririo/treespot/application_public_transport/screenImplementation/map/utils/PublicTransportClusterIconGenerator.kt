/*
 * Supplies the bitmaps the map clustering engine draws. A cluster's icon comes from a
 * ClusterIconProvider built with the given style. A single stop's icon is a drawable picked by the
 * marker's flags, then decoded and scaled on the IO dispatcher.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.map.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.withContext
import pl.norririo.androidMapEngine.clustering.ClusterIconProvider
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.androidUtilsLibrary.bitmap.scaleAndRotate
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.icon.IconGenerator
import pl.norririo.treespot.framework_public_transport.R

class PublicTransportClusterIconGenerator(val context: Context, iconStyle: ClusterIconStyle) :
    IconGenerator<BusStopMarker, Bitmap>() {

    private val clusterIconProvider = ClusterIconProvider(context, iconStyle)

    override suspend fun getClusterIcon(cluster: Cluster<BusStopMarker>): Bitmap {
        return clusterIconProvider.getIcon(cluster)
    }

    override suspend fun getClusterItemIcon(item: BusStopMarker): Bitmap = withContext(DispatcherProvider.IO) {
        // selected wins over first and last, so a selected end stop shows the plain marker. first
        // wins over last when both are set.
        val resource = if (item.selected) {
            R.drawable.bus_stop_marker
        } else {
            if (item.first) {
                R.drawable.first_bus_marker
            } else if (item.last) {
                R.drawable.last_bus_marker
            } else {
                R.drawable.bus_stop_marker
            }
        }
        val bitmap = BitmapFactory.decodeResource(context.resources, resource)
        // The result of scaleAndRotate is forced non-null with !!, so a null from it throws here.
        bitmap.scaleAndRotate(0f, 0.6f)!!

    }
}
