/*
 * Base fragment that hosts a Mapbox map view supplied by subclasses, passes fragment lifecycle
 * events on to it and starts its map engine once the view exists. Subclasses provide
 * concreteMapView and a fallback style URL. The initial style comes from the tile repository's
 * selection and falls back to that URL.
 */
package pl.norririo.treespot.commonMap.mapbox

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.scalebar.scalebar
import org.koin.android.ext.android.inject
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.tile.id.MapTileIds
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.mapEngine.tile.MapTile
import pl.norririo.mapboxEngine.MapboxView
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository

abstract class BaseMapboxMapFragment : Fragment() {
    val mapView: AndroidMapView by lazyFragment { concreteMapView }

    abstract val concreteMapView: MapboxView

    private val repo: MapTileRepository by inject()

    abstract val defaultStyleUrl: String

    /**
     * Uses the repository's selected tile only when it is a URL tile; a null result or any other
     * tile type falls back to defaultStyleUrl.
     */
    protected open suspend fun getInitialStyle(): MapTile.Url {
        val url = (repo.getSelectedTile(requireContext(), MapTileIds.amistadVector) as? MapTile.Url)?.url
            ?: defaultStyleUrl
        return MapTile.Url(url, 512, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured once, so the destroy observer acts on the instance present at view creation.
        val mapboxView = concreteMapView
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) mapboxView.onDestroy()
        })
        // Tied to the view lifecycle, so engine setup is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            println(concreteMapView.setupMapEngine(getInitialStyle()))
        }
        concreteMapView.compass.updateSettings {
            enabled = false
        }
        concreteMapView.scalebar.updateSettings {
            enabled = false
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

    override fun onLowMemory() {
        super.onLowMemory()
        // Skipped when no view exists, since the map view is only set up in onViewCreated.
        if (view != null)
            concreteMapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (view != null)
            concreteMapView.onDestroy()
    }
}
