/*
 * Keeps a clustered layer of POI markers on the map in step with the widget state and shows a
 * cloud for the selected marker. Once the map engine is ready, item clicks are reported to the
 * model and cluster clicks zoom the camera in. renderState reclusters only when the item list has
 * changed, then shows or hides the cloud. resolveEvent moves the camera when a guide item click
 * event arrives. Cloud actions pass through a wrapper that clears the selection in the model
 * before they reach the supplied handler.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.features.map.MainMapViewModel
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.mapRoute.MapRoutePoiClusterIconGenerator
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloud
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudAction
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiCloudActionHandler
import pl.norririo.componentMainMap.features.map.mapRoute.widget.MapRoutePoiOnCloud
import pl.norririo.componentMainMap.features.map.shared.animateSequenceToPositionWithDefaultSettings
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.clustering.ClusterGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.mapEngine.engine.MapEngine

/**
 * Widget that draws clustered POI markers on the map and shows a cloud for the selected one.
 */
class PoiMarkersWidget(
    private val mapView: AndroidMapView,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    val mapViewModel: MainMapViewModel,
    val model: PoiMarkersWidgetModel,
    val handler: MapRoutePoiCloudActionHandler,
) : Widget<PoiMarkersState, PoiMarkersResult, PoiMarkersEvent>(model) {
    /**
     * Work launched here is bound to the given owner's lifecycle.
     */
    internal val scope: LifecycleCoroutineScope = lifecycleOwner.lifecycleScope

    private val renderer: DefaultClusterRenderer<MapPoi, Bitmap> =
        DefaultClusterRenderer(
            mapEngine = mapView,
            clusterIconGenerator = MapRoutePoiClusterIconGenerator(context, ClusterIconStyle.Default),
        )

    /**
     * The cluster group and the cloud both receive this tag.
     */
    private val groupTag = ClusterGroupTag("pois")

    internal val clusterGroup: ClusterGroup<MapPoi, Bitmap> =
        ClusterGroup(
            mapEngine = mapView,
            clusterRenderer = renderer,
            groupTag = groupTag,
        )

    /**
     * Every cloud action first deselects the guide item in the model and only then forwards to the
     * external handler, so the handler runs after the selection is cleared.
     */
    private val decoratedHandler =
        object : MapRoutePoiCloudActionHandler {
            override fun handle(action: MapRoutePoiCloudAction) {
                model.deselectGuideItem()
                handler.handle(action)
            }
        }

    private val guideCloud =
        MapRoutePoiCloud(
            mapView = mapView,
            tag = groupTag,
            handler = decoratedHandler,
        )

    /**
     * Holds the list last passed to clustering, so renderState can skip reclustering when the
     * state repeats the same items.
     */
    var lastItems: List<MapPoi> = emptyList()

    init {
        clusterGroup.minClusterSize = 6
        scope
            .launchWhenCreated {
                // Listener registration needs the engine, so it waits until the map view supplies
                // one.
                val engine = mapView.waitForEngine()
                setMarkerClickListener(engine = engine)
                engine.addOnMapIdleListener(PoiMarkersWidgetClosure1x1(this@PoiMarkersWidget))
            }
    }

    private fun setMarkerClickListener(engine: MapEngine<Bitmap>) {
        engine.addOnClusterItemClickListener {
            val marker = it.first
            val item = it.second as? MapPoi
            // Only tree-spot or additional items whose group is "pois" select a marker; other
            // identifiers, other groups and payloads that are not MapPoi are ignored.
            if (item != null && (item.identifier is MapPoi.Id.TreespotItem || item.identifier is MapPoi.Id.AdditionalItem) && item.group == "pois") {
                model.guideItemClicked(item, marker)
            }
        }
        engine.addOnClusterClickListener {
            // Centres on the clicked cluster and passes 2.0 as additional zoom.
            engine.zoomTo(it.first.position, additional = 2.0)
        }
    }

    override suspend fun PoiMarkersState.renderState() {
        // List equality compares elements, so a new list holding the same POIs in the same order
        // does not trigger reclustering.
        if (itemsToCluster != lastItems) {
            clusterGroup.clusterItems(itemsToCluster)
            lastItems = itemsToCluster
        }

        // The pair holds the marker first and the POI second; when it is non-null the cloud is
        // anchored at that marker, and when it is null any open cloud is hidden.
        selectedMarker?.let {
            guideCloud.showCloud(
                MapRoutePoiOnCloud(poi = it.second, canRequestDetail = true, canBeAddedToFindRouteSpecification = false),
                marker = it.first,
            )
        } ?: run {
            guideCloud.hideCurrentCloud()
        }
    }

    override suspend fun PoiMarkersEvent.resolveEvent() {
        // Only guide item clicks move the camera; PoisLoaded needs no map work here.
        if (this is PoiMarkersEvent.GuideItemClicked) {
            animateToPosition(item.position)
        } else if (this is PoiMarkersEvent.PoisLoaded) {
            /* nothing to do */
        }
    }

    private fun animateToPosition(position: LatLng) {
        // The camera change is requested through the view model, with a note labelling the
        // request.
        mapViewModel.updateCamera(
            animateToPosition = animateSequenceToPositionWithDefaultSettings(position),
            note = "To clicked marker",
        )
    }
}
