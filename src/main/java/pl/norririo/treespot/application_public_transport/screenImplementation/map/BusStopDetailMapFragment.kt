/*
 * Map fragment that loads the bus stop named by its arguments through the map view model. Once the
 * stop arrives, it draws the stop as a single selected marker and moves the camera onto it. The
 * view binding supplies the map view the base map fragment works with, and the style comes from
 * the app constants. The marker widget is built lazily on the first render, after the view and its
 * lifecycle owner exist.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.treespot.application_public_transport.screenImplementation.map.utils.BusStopMarker
import pl.norririo.treespot.application_public_transport.screenImplementation.map.utils.PublicTransportMarkersWidget
import pl.norririo.treespot.commonMap.mapbox.BaseMapboxMapFragment
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.framework_public_transport.databinding.FragmentBusStopDetailMapBinding
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.model.getBusStopId

/**
 * Small map of the bus stop detail screen: the bus stop of the arguments, centered.
 */
class BusStopDetailMapFragment : BaseMapboxMapFragment() {

    private val viewBinding: FragmentBusStopDetailMapBinding by lazyFragment {
        FragmentBusStopDetailMapBinding.inflate(layoutInflater)
    }

    private val viewModel: PublicTransportMapViewModel by viewModel()

    // The detail screen covers this map with a button that opens the full map, so clouds are never tapped here
    private val poiMarkers: PublicTransportMarkersWidget by lazyFragment {
        PublicTransportMarkersWidget(mapView, requireContext(), viewLifecycleOwner) {}
    }

    override val concreteMapView: MapboxView get() = viewBinding.mapView

    override val defaultStyleUrl: String get() = AppConstants.mapVectorTileKey

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Null emissions are skipped, so renderBusStop runs only with a loaded bus stop, and again
        // for each new one.
        viewModel.busStopLiveData.observeSkipNull(viewLifecycleOwner, ::renderBusStop)
        // A missing argument bundle or id is passed on as null.
        viewModel.loadBusStop(arguments?.getBusStopId())
    }

    private fun renderBusStop(busStop: BusStop) {
        // The marker update waits until the view lifecycle is at least created and runs in that
        // lifecycle's scope, so it ends with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            poiMarkers.updateMarkers(listOf(BusStopMarker(busStop, selected = true)))
        }
        // The camera move goes through the map view's postOnMap callback, which hands it the
        // underlying map.
        mapView.postOnMap {
            it.moveCamera(busStop.position)
        }
    }
}
