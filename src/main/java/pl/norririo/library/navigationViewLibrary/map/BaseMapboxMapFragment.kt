/*
 * Hosts a map view supplied by a subclass and ties it to the fragment lifecycle: once the view
 * exists, the engine is set up with the initial style, and start, stop, low-memory and destroy
 * events are forwarded to that map view.
 */
package pl.norririo.library.navigationViewLibrary.map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.mapEngine.tile.MapTile
import pl.norririo.mapboxEngine.MapboxView

abstract class BaseMapboxMapFragment : Fragment() {

    abstract val concreteMapView: MapboxView
    val mapView: AndroidMapView by lazyFragment { concreteMapView }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer keeps the instance read here, so the view-lifecycle ON_DESTROY event
        // reaches this same map view.
        val mapboxView = concreteMapView
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) mapboxView.onDestroy()
        })
        // The block starts only once the view lifecycle is at least CREATED, and setup runs after
        // the suspending getInitialStyle returns.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            concreteMapView.setupMapEngine(getInitialStyle())
        }
    }

    /**
     * Subclasses may override this to pick another style; the default is a URL style with 3D
     * disabled.
     */
    protected open suspend fun getInitialStyle(): MapTile =
        MapTile.Url(url = "https://maps.example/styles/default.json", enable3d = false)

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
        // Forwarded only while the fragment has a view.
        if (view != null) concreteMapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (view != null) concreteMapView.onDestroy()
    }
}
