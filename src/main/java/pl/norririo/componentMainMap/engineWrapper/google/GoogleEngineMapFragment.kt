/*
 * Hosts a Google-backed map view inside a fragment and forwards the fragment lifecycle to it, so
 * the map is created with the view and destroyed with it. Once the asynchronous load finishes,
 * subclasses receive the ready engine in prepareMap and can draw through the lazily built segment
 * drawers, all of which target the same concreteMapView.
 */
package pl.norririo.componentMainMap.engineWrapper.google

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.componentMainMap.R
import pl.norririo.googleEngine.GoogleMapView
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.treespot.commonMap.segmentDrawer.shared.PolylineStyledSegmentDrawer
import pl.norririo.treespot.commonMap.segmentDrawer.shared.StyledSegmentDrawer

abstract class GoogleEngineMapFragment(
    @LayoutRes contentLayoutId: Int = R.layout.fragment_main_map
) : Fragment(contentLayoutId) {

    /**
     * Must be usable by onViewCreated, because each lifecycle forward and every drawer uses it
     * directly.
     */
    abstract val concreteMapView: GoogleMapView

    protected val mapView: AndroidMapView by lazyFragment { concreteMapView }

    protected open val mapRouteSegmentDrawer: StyledSegmentDrawer<*> by lazyFragment {
        PolylineStyledSegmentDrawer(concreteMapView)
    }

    protected open val networkTrailSegmentDrawer: StyledSegmentDrawer<*> by lazyFragment {
        TileStyledSegmentDrawer(concreteMapView, zIndex = 7f)
    }

    /**
     * Z-index 8 is one above the network trail overlay at 7, so selected trips render on top of
     * network trails where they overlap.
     */
    protected open val selectedTripsSegmentDrawer: StyledSegmentDrawer<*> by lazyFragment {
        TileStyledSegmentDrawer(concreteMapView, zIndex = 8f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        concreteMapView.onCreate(savedInstanceState)
        concreteMapView.loadMapAsync()
        // prepareMap runs only after the asynchronous load completes, so subclasses get a ready
        // engine instead of touching the map during view creation.
        concreteMapView.postOnMap { mapEngine: MapEngine<Bitmap> ->
            prepareMap(mapEngine)
        }
    }

    override fun onStart() {
        concreteMapView.onStart()

        super.onStart()
    }

    override fun onStop() {
        concreteMapView.onStop()

        super.onStop()
    }

    override fun onResume() {
        concreteMapView.onResume()

        super.onResume()
    }

    override fun onPause() {
        concreteMapView.onPause()

        super.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        concreteMapView.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        concreteMapView.onDestroy()
    }

    open fun prepareMap(mapEngine: MapEngine<Bitmap>) {}
}
