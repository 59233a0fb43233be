/*
 * Fills one bus stop row with the stop's name and its distance from the last cached user location.
 * The distance is worked out again on every bind. When the cache holds no successful location, the
 * row gets a null distance instead.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list

import android.view.View
import android.widget.TextView
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop

class BusStopViewHolder(itemView: View) : BaseViewHolder<BusStop>(itemView) {

    private val busStopName: TextView = itemView.findViewById(R.id.bus_stop_name)
    private val itemLocationInfo: LocationView = itemView.findViewById(R.id.item_location_info)

    override fun bind(position: Int, entity: BusStop) {
        busStopName.text = entity.name

        // Only the cached fix is read, so binding never waits on a new location request.
        val location = getLastCachedLocation()

        val distance: Distance? = if (location is LocationState.Success)
            // The cast requires the stop's position to be a LatLng at runtime; any other type
            // fails here.
            location.location.toLatLngAlt().distanceToPoint(entity.position as LatLng)
        else
            null

        // A null distance is passed to the location view whenever no successful location was
        // cached.
        itemLocationInfo.setDistance(distance)
    }
}
