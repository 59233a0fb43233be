/*
 * Shows a route preview on a Mapbox map and keeps the map and the stats panel in step with a view
 * model. After the view state is restored, the fragment starts collecting the view model's state
 * and event flows and loads the route from its arguments. Each rendered state redraws a gray
 * full-route line, the selected route in colour, start and finish markers and direction arrows.
 * Every drawing call is posted through mapView.postOnMap, and the map objects it creates are kept
 * in fields so the next render can remove the old ones.
 */
package pl.norririo.library.navigationViewLibrary.navigationDirection

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.bitmap.rotate
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.navigationViewLibrary.databinding.FragmentNavigationDirectionBinding
import pl.norririo.library.navigationViewLibrary.extensions.bearing
import pl.norririo.library.navigationViewLibrary.map.BaseMapboxMapFragment
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.library.viewUtilsLibrary.loadColorAttr
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.mapEngine.polyline.Polyline
import pl.norririo.mapEngine.polyline.PolylineOptions
import pl.norririo.mapboxEngine.MapboxView
import kotlin.math.max

class NavigationDirectionFragment : BaseMapboxMapFragment() {
    /**
     * With LazyThreadSafetyMode.NONE the first access is not synchronized, so this must first be
     * read on one thread; here that happens in lifecycle callbacks.
     */
    internal val viewModel: NavigationDirectionViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        NavigationDirectionFragmentSpecialInlinedSharedViewModelDefaultClosure2(
            this,
            null,
            NavigationDirectionFragmentSpecialInlinedSharedViewModelDefaultClosure(this),
            null
        )
    )
    /**
     * The binding is inflated lazily from the fragment's own layoutInflater without a parent, so
     * onCreateView and concreteMapView share the same instance.
     */
    private val viewBinding by lazyFragment { FragmentNavigationDirectionBinding.inflate(layoutInflater) }

    private var markerA: Marker? = null
    private var markerB: Marker? = null
    private var primaryPolyline: Polyline? = null
    private var secondaryPolyline: Polyline? = null
    private var directionMarkers: MutableList<Marker> = mutableListOf()

    /**
     * Hands the binding's MapboxView to the base class.
     */
    override val concreteMapView: MapboxView get() = viewBinding.mapView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is discarded; super is still called, and the binding root is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // flowWithLifecycle pauses collection while the view lifecycle is below STARTED and
        // resumes it afterwards, so UI updates never reach a stopped view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(NavigationDirectionFragmentOnViewStateRestoredClosure1x1(this@NavigationDirectionFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(NavigationDirectionFragmentOnViewStateRestoredClosure2x1(this@NavigationDirectionFragment))
        }
        // With no arguments, an empty trace is loaded and the foot mode defaults to true.
        val coordinates = arguments?.getNavigationDirectionTrace().orEmpty()
        val isFoot = arguments?.getNavigationDirectionIsFoot() ?: true
        viewModel.load(coordinates, isFoot)
        viewBinding.startNavigation.onClick { viewModel.navigate() }
        viewBinding.reverseTrip.onClick { viewModel.reverseTrip() }
        // The insets are returned unchanged, so children still receive them; only the margins are
        // adjusted.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.headerText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Pushes the header below the status bar, for example a 24px inset plus 16dp.
                topMargin = insets.systemWindowInsetTop + dip(16)
            }
            viewBinding.startNavigation.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Both bottom buttons get the same offset above the navigation bar.
                bottomMargin = insets.systemWindowInsetBottom + dip(8)
            }
            viewBinding.reverseTrip.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insets.systemWindowInsetBottom + dip(8)
            }
            insets
        }
        mapView.postOnMap { mapEngine ->
            mapEngine.setOnMarkerDraggedListener(
                NavigationDirectionFragmentOnViewStateRestoredClosure6x1(this@NavigationDirectionFragment)
            )
        }
        showUserMarker()
        setupUserLocation()
    }

    private fun setupUserLocation() {
        viewBinding.locationButton.onClick { viewModel.requestUserLocation() }
    }

    internal fun renderView(viewState: NavigationDirectionViewState) {
        // A line needs at least two points; with fewer, the lines and markers drawn earlier stay
        // on the map.
        if (viewState.fullRoute.size >= 2) {
            renderSecondaryTrack(viewState.fullRoute)
        }
        // The same check guarantees that renderPrimaryTrack's first() and last() never see an
        // empty list.
        if (viewState.selectedRoute.size >= 2) {
            renderPrimaryTrack(viewState.selectedRoute, viewState.trackColor)
            viewBinding.stats.showView()
            viewBinding.distanceText.text = viewState.distance.toStringKmMetres()
            // A null duration is shown as "-".
            viewBinding.durationText.text = viewState.duration?.toStringMinute() ?: "-"
            viewBinding.elevationUpText.text = viewState.elevationGain.toStringKmMetres()
            viewBinding.elevationDownText.text = viewState.elevationLoss.toStringKmMetres()
        }
    }

    internal fun showUserMarker() {
        mapView.postOnMap(NavigationDirectionFragmentShowUserMarkerClosure)
    }

    private fun renderSecondaryTrack(track: List<LatLng>) {
        // The new line is added before the old one is removed, so secondaryPolyline always refers
        // to the line currently on the map.
        mapView.postOnMap { mapEngine ->
            val options = PolylineOptions().apply {
                color = requireContext().loadColor(R.color.track_gray)
                // It is thinner than the primary line (4 vs 8) and uses zOffset 12 against 10.
                width = 4f
                zOffset = 12f
                addPoints(track)
            }
            val polyline = mapEngine.addPolyline(options)
            secondaryPolyline?.let(mapEngine::removePolyline)
            secondaryPolyline = polyline
        }
    }

    private fun renderPrimaryTrack(track: List<LatLng>, trackColor: Int?) {
        mapView.postOnMap { mapEngine ->
            drawPolyline(mapEngine, track, trackColor)
            drawMarkerA(mapEngine, track.first())
            drawMarkerB(mapEngine, track.last())
            drawDirectionMarkers(mapEngine, track)
        }
    }

    // Places an arrow at the end of every chunk but the last, rotated along the track around that point.
    private fun drawDirectionMarkers(mapEngine: MapEngine<Bitmap>, track: List<LatLng>) {
        // The previous arrows are cleared first, because every render recreates all of them.
        directionMarkers.forEach { mapEngine.removeMarker(it) }
        directionMarkers.clear()
        // With at least 30 points per chunk there are no more than about ten arrows. For example,
        // 100 points give chunk size 30 and chunks of 30, 30, 30 and 10, while 500 points give
        // chunk size 50. A track of 30 points or fewer forms one chunk and gets no arrow.
        val chunkSize = max(30, (track.size / 10.0).toInt())
        val chunks = track.chunked(chunkSize)
        chunks.forEachIndexed { index, chunk ->
            if (index != chunks.size - 1) {
                // This is the index in the whole track of the chunk's last point, for example 1*30
                // + 29 = 59 for the second chunk.
                val chunkIndex = (index * chunkSize) + (chunk.size - 1)
                val previousPoint = track.getOrNull(chunkIndex - 5)
                // Bearing is measured between points five before and five after. With 63 points,
                // the arrow at index 59 finds no index 64, so its bearing falls back to 0.
                val nextPoint = track.getOrNull(chunkIndex + 5)
                val previous = chunk.getOrNull(chunk.size - 2)
                val next = chunk.lastOrNull()
                val bearing = if (previousPoint != null && nextPoint != null) bearing(
                    previousPoint,
                    nextPoint
                ) else 0.0
                val position = chunk.last()
                // The icon is rotated by the bearing minus 90 degrees.
                val bitmap = BitmapFactory.decodeResource(requireContext().resources, R.drawable.marker_route_direction)!!
                    .rotate(bearing.toFloat() - 90f)
                val markerOptions = MarkerOptions(
                    position = position,
                    icon = bitmap,
                    anchorType = AnchorType.CENTERED,
                    zIndex = 10f,
                    isDraggable = false
                )
                val marker = mapEngine.addMarker(markerOptions)
                directionMarkers.add(marker)
            }
        }
    }

    /**
     * Marker A is anchored at the route's first point and is draggable.
     */
    internal fun drawMarkerA(mapEngine: MapEngine<Bitmap>, position: LatLng) {
        val bitmap = BitmapFactory.decodeResource(requireContext().resources, R.drawable.marker_user_position)
        val markerOptions = MarkerOptions(
            position = position,
            icon = bitmap!!,
            anchorType = AnchorType.ANCHORED,
            zIndex = 10f,
            isDraggable = true
        )
        val marker = mapEngine.addMarker(markerOptions)
        // The previous marker is removed only after the new one is added, following the same order
        // as the polylines.
        markerA?.let(mapEngine::removeMarker)
        markerA = marker
    }

    internal fun drawMarkerB(mapEngine: MapEngine<Bitmap>, position: LatLng) {
        val bitmap = BitmapFactory.decodeResource(requireContext().resources, R.drawable.marker_finish)
        val markerOptions = MarkerOptions(
            position = position,
            icon = bitmap!!,
            anchorType = AnchorType.ANCHORED,
            zIndex = 12f,
            tag = "endMarker",
            isDraggable = true
        )
        val marker = mapEngine.addMarker(markerOptions)
        markerB?.let(mapEngine::removeMarker)
        markerB = marker
    }

    private fun drawPolyline(mapEngine: MapEngine<Bitmap>, track: List<LatLng>, trackColor: Int?) {
        val options = PolylineOptions().apply {
            // When the state carries no colour, the theme's colorPrimary is used.
            color = trackColor ?: requireContext().loadColorAttr(com.google.android.material.R.attr.colorPrimary)
            width = 8f
            zOffset = 10f
            addPoints(track)
        }
        val polyline = mapEngine.addPolyline(options)
        // Replaces the previous primary line in the same order as renderSecondaryTrack.
        primaryPolyline?.let(mapEngine::removePolyline)
        primaryPolyline = polyline
    }
}
