/*
 * Shows a map cloud that lists trips at one position, with one row per trip showing name, category
 * image, duration and length, and passes a tapped row's trip to a callback. One cloud group is
 * created when the object is built. showCloud refills that group with the new list before showing
 * it, and hideCurrentCloud hides the same group.
 */
package pl.norririo.componentMainMap.features.map.selectedTrips

import android.widget.LinearLayout

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.cloud.CloudBinder
import pl.norririo.androidMapEngine.cloud.CloudContainer
import pl.norririo.androidMapEngine.cloud.CloudGroup
import pl.norririo.componentMainMap.R
import pl.norririo.componentMainMap.databinding.ViewCloudSingleTripBinding
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.trip.AppTrip

/**
 * mapView is used only while the object is built, to get its cloud container. onTripClicked
 * receives the trip of whichever row was tapped.
 */
internal class SelectedAppTripsCloud(mapView: AndroidMapView, val onTripClicked: (AppTrip) -> Unit) {

    private val cloudContainer: CloudContainer = mapView.cloudContainer

    /**
     * Fills the cloud layout from a trip list. It is private and is called only from showCloud.
     */
    private val binder = object : CloudBinder<List<AppTrip>> {

        override fun bind(entity: List<AppTrip>, cloudGroup: CloudGroup) {
            val tripContainer = cloudGroup.containerView.findViewById<LinearLayout>(R.id.trip_container)
            // Removes the rows from the previous bind so that reusing the one cloud group does not
            // stack old trips. An empty list leaves the container empty.
            tripContainer.removeAllViews()

            entity.forEach { trip ->
                with(ViewCloudSingleTripBinding.inflate(tripContainer.context!!.layoutInflater, tripContainer, false)) {
                    name.text = trip.name
                    trip.trip.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize).loadInto(categoryImage)
                    root.onClick { onTripClicked(trip) }
                    // A duration of -1 minutes marks an unknown duration
                    if (trip.trip.duration == (-1).toDuration(DurationUnit.MINUTES)) {
                        duration.hideView()
                    } else {
                        // Any other duration, zero included, is formatted and made visible.
                        duration.text = trip.trip.duration.toStringMinute()
                        duration.showView()
                    }
                    length.text = trip.trip.distance.toStringKmMetres()
                    tripContainer.addView(root)
                }
            }
        }
    }

    /**
     * Created after binder, when the object is built, with TAG. Both show and hide act on this
     * single group, so each instance has at most one trips cloud.
     */
    private val cloudGroup: CloudGroup = cloudContainer.createCloudGroup(
        layoutId = R.layout.view_cloud_trips,
        tag = TAG
    )

    /**
     * Binds before showing, so the cloud already has its rows when it appears. Only latitude and
     * longitude are copied into the LatLngAlt.
     */
    fun showCloud(trips: List<AppTrip>, position: LatLng) {
        binder.bind(trips, cloudGroup)
        cloudContainer.showCloud(
            cloudGroup,
            LatLngAlt.create(
                latitude = position.latitude,
                longitude = position.longitude
            )
        )
    }

    fun hideCurrentCloud() {
        cloudContainer.hideCloud(cloudGroup)
    }

    companion object {
        const val TAG = "TRIP"
    }

}
