/*
 * Subclasses supply the concrete Mapbox view and a fallback style URL, and the fragment builds its
 * three drawers lazily. Each drawer's layers are placed above the top layer of the one before it:
 * trail network first, then selected trips, then the map route. Engine setup runs in the view
 * lifecycle's scope, and the map view is started, stopped and destroyed together with the fragment
 * and its view. As the style listener, the fragment takes the drawers' layers off the old style
 * and puts them back on the new one in that same stacking order.
 */
package pl.norririo.componentMainMap.engineWrapper

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.mapbox.maps.Style
import org.koin.android.ext.android.inject
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.tile.id.MapTileIds
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.TrailNetworkRenderer
import pl.norririo.componentMainMap.engineWrapper.trailNetwork.renderer.lines.RenderLinesView
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.mapEngine.tile.MapTile
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.mapboxEngine.style.StyleChangeListener
import pl.norririo.treespot.commonMap.segmentDrawer.mapbox.VectorLayerStyledSegmentDrawer
import pl.norririo.treespot.commonMap.segmentDrawer.shared.StyledSegmentDrawer
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository

/**
 * Base of a map fragment drawn by the Mapbox engine: sets the map up with the chosen tile (or [defaultStyleUrl]),
 * passes it the lifecycle and holds the drawers of the trail network, the selected trips and the shown route, which it
 * puts on each new style (a tile change drops the layers added at run time).
 */
abstract class MapboxEngineMapFragment : Fragment(), StyleChangeListener {

    abstract val concreteMapView: MapboxView

    abstract val defaultStyleUrl: String

    val mapView: AndroidMapView by lazyFragment { concreteMapView }

    private val mapTileRepository: MapTileRepository by inject()

    internal val renderer: TrailNetworkRenderer by lazyFragment {
        TrailNetworkRenderer(requireContext(), concreteMapView, viewLifecycleOwner.lifecycleScope)
    }

    protected val selectedTripsRenderer: RenderLinesView by lazyFragment {
        // Reading renderer here creates the network drawer first. Its top layer becomes the layer
        // these lines are drawn above, just as the route drawer below names this drawer's top
        // layer.
        RenderLinesView(layerPrefixName = "selectedTrips", aboveLayer = renderer.mostElevatedLayerName)
    }

    protected open val mapRouteSegmentDrawer: StyledSegmentDrawer<*> by lazyFragment {
        VectorLayerStyledSegmentDrawer(
            scope = viewLifecycleOwner.lifecycleScope,
            layerPrefixName = "mapRoute",
            aboveLayer = selectedTripsRenderer.mostElevatedLayerName,
            mapView = concreteMapView,
        )
    }

    /**
     * Falls back to a URL tile built from defaultStyleUrl when the repository has no selected tile
     * for the given id.
     */
    protected open suspend fun getInitialStyle(): MapTile =
        mapTileRepository.getSelectedTile(requireContext(), MapTileIds.amistadVector)
            ?: MapTile.Url(defaultStyleUrl, 512, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapboxView = concreteMapView
        mapboxView.styleChangeListener = this
        // Runs in the view lifecycle's scope, so setup is cancelled if the view is destroyed
        // before it finishes. The listener is set just before this, so it is already in place when
        // setup starts.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            mapboxView.setupMapEngine(getInitialStyle())
        }
        // Ties the map's destruction to ON_DESTROY of the view lifecycle. That event comes when
        // the view goes, even if the fragment itself lives on.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) mapboxView.onDestroy()
        })
    }

    override suspend fun styleWillChange(currentStyle: Style) {
        renderer.lines.removeFromMap(currentStyle)
        selectedTripsRenderer.removeFromMap(currentStyle)
        (mapRouteSegmentDrawer as? VectorLayerStyledSegmentDrawer)?.removeLayers()
    }

    /**
     * Layers are added back in stacking order: network lines, then selected trips, then the route
     * layers. Only a VectorLayerStyledSegmentDrawer is initialized again; a subclass drawer of
     * another type is left as it is.
     */
    override suspend fun styleChanged(newStyle: Style) {
        renderer.lines.addOrInvalidate(newStyle)
        selectedTripsRenderer.addOrInvalidate(newStyle)
        (mapRouteSegmentDrawer as? VectorLayerStyledSegmentDrawer)?.initialize()
    }

    override fun onStart() {
        concreteMapView.onStart()
        super.onStart()
    }

    override fun onStop() {
        concreteMapView.onStop()
        super.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (view != null) concreteMapView.onLowMemory()
    }
}
