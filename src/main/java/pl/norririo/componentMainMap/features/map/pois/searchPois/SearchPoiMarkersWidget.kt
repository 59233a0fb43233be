/*
 * Shows one searched point of interest on the map as a marker with an info cloud, and moves the
 * camera to it. Rendered state decides whether the marker exists: a non-null searchedPoi replaces
 * the previous marker and opens its cloud, while null removes both. Loaded-POI events and clicks
 * on this widget's markers animate the camera and open the cloud. lastMarker is the shared state,
 * and showCloud does nothing until a marker has been added.
 */
package pl.norririo.componentMainMap.features.map.pois.searchPois

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.features.map.MainMapViewModel
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloud
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudAction
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudActionHandler
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiOnCloud
import pl.norririo.componentMainMap.features.map.shared.animateSequenceToPositionWithDefaultSettings
import pl.norririo.library.androidUtilsLibrary.bitmap.scaleAndRotate
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photoUtilsLibrary.get
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.engine.MapEngine
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.treespot.commonModel.R

class SearchPoiMarkersWidget(
    private val mapView: AndroidMapView,
    private val context: Context,
    val model: SearchPoiMarkersWidgetModel,
    val mapViewModel: MainMapViewModel,
    val handler: MapRoutePoiCloudActionHandler,
) : Widget<SearchPoiMarkersState, SearchPoiMarkersResult, SearchPoiMarkersEvent>(model) {

    init {
        mapView.postOnMap {
            // Only markers whose tag is a MapPoi in this widget's cluster group react; clicks on
            // other markers are ignored here.
            it.setOnMarkerClickListener { marker ->
                val tag = marker.tag
                // The qualified this is needed because the bare name tag refers to the marker's
                // tag in this scope.
                if (tag is MapPoi && tag.group == this@SearchPoiMarkersWidget.tag.tag) {
                    showCloud(tag)
                    animateToPosition(tag.position)
                    model.searchedPoiCloudShowed()
                }
            }
        }
    }

    private var lastMarker: Marker? = null
    internal val tag: ClusterGroupTag = ClusterGroupTag(tag = "searchPois")

    // Hides the cloud before passing the action on to the outer handler
    private val decoratedHandler: MapRoutePoiCloudActionHandler = object : MapRoutePoiCloudActionHandler {
        override fun handle(action: MapRoutePoiCloudAction) {
            model.hideCloud()
            handler.handle(action)
        }
    }
    private val searchPoiCloud = MapRoutePoiCloud(mapView, tag, decoratedHandler)

    override suspend fun SearchPoiMarkersState.renderState() {
        val state = this
        val googleMap = mapView.waitForEngine()
        // Null means nothing is searched, so the cloud and any previous marker are cleared.
        if (state.searchedPoi == null) hideSearchedPoi(googleMap) else showSearchedPoi(state.searchedPoi, googleMap)
    }

    private fun hideSearchedPoi(googleMap: MapEngine<Bitmap>) {
        searchPoiCloud.hideCurrentCloud()
        lastMarker?.let { googleMap.removeMarker(it) }
    }

    private suspend fun showSearchedPoi(searchedPoi: MapPoi, googleMap: MapEngine<Bitmap>) {
        val markerOptions = searchedPoi.asMarkerOptions()
        // Removing the old marker before adding the new one keeps at most one searched marker on
        // the map.
        lastMarker?.let { googleMap.removeMarker(it) }
        lastMarker = googleMap.addMarker(markerOptions)
        // The cloud is opened only after lastMarker is assigned, because showCloud anchors it to
        // that marker.
        showCloud(searchedPoi)
    }

    override suspend fun SearchPoiMarkersEvent.resolveEvent() {
        val event = this
        if (event is SearchPoiMarkersEvent.SearchPoiLoaded) {
            animateToPosition(event.mapPoi.position)
            // No marker is added here, so the cloud attaches to the current lastMarker or is
            // skipped if none exists.
            showCloud(event.mapPoi)
        } else if (event is SearchPoiMarkersEvent.HidingCloudRequested) {
            searchPoiCloud.hideCurrentCloud()
        }
    }

    internal fun showCloud(searchedPoi: MapPoi) {
        // With no marker there is nothing to anchor the cloud to, so it returns silently.
        val marker = lastMarker ?: return
        val cloud = MapRoutePoiOnCloud(
            poi = searchedPoi,
            canRequestDetail = searchedPoi.identifier is MapPoi.Id.TreespotItem,
            canBeAddedToFindRouteSpecification = false,
        )
        searchPoiCloud.showCloud(cloud, marker)
    }

    internal fun animateToPosition(position: LatLng) {
        mapViewModel.updateCamera(animateSequenceToPositionWithDefaultSettings(position), "To search poi")
    }

    private suspend fun MapPoi.asMarkerOptions(): MarkerOptions<Bitmap> {
        // The POI photo goes through scaleAndRotate(0f, 0.8f), and if get returns null the bundled
        // poi_marker drawable is used instead.
        val icon = markerPhoto.get(context)
            ?.scaleAndRotate(0f, 0.8f)
            ?: BitmapFactory.decodeResource(context.resources, R.drawable.poi_marker)
        // The MapPoi itself becomes the marker tag, which lets the click listener recognise it.
        return MarkerOptions(position, icon, AnchorType.ANCHORED, this, 1f)
    }
}
