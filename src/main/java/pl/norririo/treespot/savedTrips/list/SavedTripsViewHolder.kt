/*
 * Binds one saved route into a list row. It fills the length and duration labels, shows the
 * route's name, and gives the location view the distance from the last cached device location to
 * the route's first point. Labels whose value is zero or below are hidden, and so is the location
 * view when the route has no points.
 */
package pl.norririo.treespot.savedTrips.list

import android.view.View
import android.widget.TextView
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.savedTrips.R

internal class SavedTripsViewHolder (
    itemView: View
) : BaseViewHolder<RouteInformation>(itemView) {
    private val itemName = itemView.findViewById<TextView>(R.id.item_name)
    private val locationView = itemView.findViewById<LocationView>(R.id.item_location_info)
    /**
     * The length and duration views use ids from the shared common UI resources, not this module's
     * R.
     */
    private val tripLength = itemView.findViewById<TextView>(pl.norririo.treespot.commonUi.R.id.trip_length)
    private val tripDuration = itemView.findViewById<TextView>(pl.norririo.treespot.commonUi.R.id.trip_duration)

    override fun bind(position: Int, entity: RouteInformation) {
        loadTripAttributes(entity)
        itemName.text = when(entity.identifier) {
            is RouteIdentity.Id -> (entity.identifier as RouteIdentity.Id).name
            is RouteIdentity.UUID -> (entity.identifier as RouteIdentity.UUID).name
        }

        // Only a successful cached state yields a position. Any other state gives null, so
        // setDistance is then called with null while the view is still shown.
        val cachedLocation = getLastCachedLocation().let {
            when(it) {
                is LocationState.Success -> it.location
                else -> null
            }
        }?.toLatLngAlt()

        val firstPoint = entity.trace.allPoints.firstOrNull()
        if (firstPoint != null) {
            // The safe calls skip all location work if the row layout has no such view.
            locationView?.setDistance(
                cachedLocation?.distanceToPoint(firstPoint)
            )
            locationView?.showView()
        } else {
            locationView?.hideView()
        }
    }

    private fun loadTripAttributes(entity : RouteInformation){
        // A distance of 0 m hides the label instead of showing zero. Duration below follows the
        // same rule at 0 s.
        if (entity.attributes.distance.inMeters > 0) {
            tripLength.text = entity.attributes.distance.toStringKmMetres()
            tripLength.showView()
        }else {
            tripLength.hideView()
        }
        if (entity.attributes.duration.inSeconds > 0) {
            tripDuration.text = entity.attributes.duration.toStringMinute()
            tripDuration.showView()
        }else {
            tripDuration.hideView()
        }
    }

}
