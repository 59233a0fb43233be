/*
 * Shows a selected route on an AndroidMapView. It draws the route line through a
 * StyledSegmentDrawer, places start and end flag markers, clusters the route's POIs and opens a
 * cloud over the selected POI. Rendered state and one-off events come through the Widget base from
 * MapRouteWidgetModel. Map listeners and a back-press callback feed user input back into that
 * model. Map work suspends on waitForEngine, so rendering and listener setup wait until the engine
 * exists.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import pl.norririo.androidMapEngine.android.AndroidMapView
import pl.norririo.androidMapEngine.clustering.ClusterIconStyle
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.Widget
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.mapRoute.MapRoutePoiClusterIconGenerator
import pl.norririo.componentMainMap.features.map.mapRoute.widget.longClick.MapLongClickCloud
import pl.norririo.componentMainMap.features.map.mapRoute.widget.longClick.MapLongClickCloudAction
import pl.norririo.componentMainMap.features.map.mapRoute.widget.longClick.MapLongClickCloudActionHandler
import pl.norririo.componentMainMap.features.map.shared.animationSequenceForMapRoute
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.photoUtilsLibrary.get
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.viewUtilsLibrary.color.ColorValue
import pl.norririo.library.viewUtilsLibrary.loadColor
import pl.norririo.mapEngine.clustering.Cluster
import pl.norririo.mapEngine.clustering.ClusterGroup
import pl.norririo.mapEngine.clustering.ClusterGroupTag
import pl.norririo.mapEngine.clustering.renderer.DefaultClusterRenderer
import pl.norririo.mapEngine.marker.AnchorType
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.mapEngine.marker.MarkerOptions
import pl.norririo.treespot.commonMap.segmentDrawer.shared.StyledSegmentDrawer
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute

internal class MapRouteWidget(
	val context: Context,
	val mapView: AndroidMapView,
	val lifecycleOwner: LifecycleOwner,
	model: MapRouteWidgetModel,
	val styledSegmentDrawer: StyledSegmentDrawer<*>,
	val handler: MapRoutePoiCloudActionHandler,
) : Widget<MapRouteWidgetState, MapRouteWidgetResult, MapRouteWidgetEvent>(
	widgetModel = model,
) {

	internal val scope = lifecycleOwner.lifecycleScope

	/**
	 * Draws POI cluster items as bitmaps made by MapRoutePoiClusterIconGenerator in the default
	 * style.
	 */
	private val renderer = DefaultClusterRenderer<MapPoi, Bitmap>(
		mapView,
		MapRoutePoiClusterIconGenerator(
			context = context,
			iconStyle = ClusterIconStyle.Default,
		)
	)

	/**
	 * Used both for the POI cluster group and for the POI cloud, while the long-click cloud gets
	 * its own tag.
	 */
	internal val groupTag = ClusterGroupTag("mapRoutePois")
	private val longClickGroupTag = ClusterGroupTag("longClickCloud")
	internal val clusterGroup = ClusterGroup<MapPoi, Bitmap>(mapView, renderer, groupTag)

	private val decoratedHandler = MapRouteWidgetDecoratedHandlerClosure(model, this)

	/**
	 * The long-click cloud offers only route finding, and its action is rewrapped as a
	 * MapRoutePoiCloudAction so the external handler receives a single action type.
	 */
	private val longClickHandler = object : MapLongClickCloudActionHandler {
		override fun handle(action: MapLongClickCloudAction) {
			when (action) {
				is MapLongClickCloudAction.StartRouteFindingWith -> {
					handler.handle(
						MapRoutePoiCloudAction.StartRouteFindingWithPosition(action.position)
					)
				}
			}
		}
	}


	private val poiCloud = MapRoutePoiCloud(
		mapView = mapView,
		tag = groupTag,
		handler = decoratedHandler,
	)

	private val longClickCloud = MapLongClickCloud(
		mapView = mapView,
		tag = longClickGroupTag,
		handler = longClickHandler,
	)

	private val onBackCallback = MapRouteWidgetOnBackCallbackClosure(model)

	/**
	 * The context must be an AppCompatActivity or the cast throws ClassCastException. The back
	 * callback is bound to lifecycleOwner, so the dispatcher drops it when that owner is
	 * destroyed.
	 */
	init {
		// A cluster would need Int.MAX_VALUE items to form, so POIs are effectively rendered one
		// per marker, which renderPoiCloud relies on when it reads each cluster's first item.
		clusterGroup.minClusterSize = Int.MAX_VALUE
		// Listeners are attached only after the engine is available; this coroutine suspends until
		// then.
		scope.launchWhenCreated {
			val engine = mapView.waitForEngine()
			engine.addOnMapIdleListener(MapRouteWidgetClosure1x1(this@MapRouteWidget, model, engine))
			engine.addOnMapMoveListener(MapRouteWidgetClosure1x2(model))
			engine.addOnClusterItemClickListener(
				MapRouteWidgetClosure1x3(this@MapRouteWidget, model)
			)
		}
		(context as AppCompatActivity).onBackPressedDispatcher.addCallback(
			lifecycleOwner,
			onBackCallback,
		)
	}

	override suspend fun MapRouteWidgetState.renderState() {
		// Back presses reach the model only while a route is shown.
		onBackCallback.isEnabled = mapRoute != null
		// Passes null when there is no route or the route has no points.
		styledSegmentDrawer.draw(asStyledSegments(mapRoute))
		// With no route the empty list still clears any previous flags.
		renderFlags(mapRoute?.points.orEmpty())
		clusterGroup.clusterItems(mapRoute?.pois.orEmpty())
		val poi = selectedPoi
		if (poi == null) {
			poiCloud.hideCurrentCloud()
		} else {
			renderPoiCloud(poi)
		}
	}

	/**
	 * Markers added by the last renderFlags call, which removes them before adding new ones.
	 */
	private var flagMarkers = listOf<Marker>()

	private suspend fun renderFlags(points: List<LatLngAlt>) {
		val engine = mapView.waitForEngine()
		// Start and end flags; none are drawn when both fall on the same coordinates.
		val flagPoints = listOfNotNull(
			points.firstOrNull(),
			points.lastOrNull(),
		).distinctBy { it.latitude to it.longitude }
		flagMarkers.forEach {
			engine.removeMarker(it)
		}
		// A route with a single point gives first and last equal, which leaves one entry and so
		// draws no flags.
		if (flagPoints.size < 2) return
		// Index 0 gets the start flag and index 1 the end flag (iconId flag_0 and flag_1). A flag
		// whose icon fails to load is skipped.
		val options = flagPoints.mapIndexedNotNull { index, node ->
			MarkerOptions(
				position = node,
				icon = getIconForFlag(index) ?: return@mapIndexedNotNull null,
				anchorType = AnchorType.ANCHORED,
				zIndex = 1f,
				iconId = "flag_$index"
			)
		}
		flagMarkers = options.map { engine.addMarker(it) }
	}

	/**
	 * Any index other than 0 yields the end flag.
	 */
	internal suspend fun getIconForFlag(index: Int): Bitmap? {
		val photo = if (index == 0) {
			Photo.Resource.from(pl.norririo.treespot.commonModel.R.drawable.flag_start)
		} else Photo.Resource.from(pl.norririo.treespot.commonModel.R.drawable.flag_end)

		return photo.get(context)
	}

	/**
	 * Pairs each engine marker with the first item of the Cluster in its tag, then anchors the
	 * cloud to the first marker whose item equals poi. If no marker matches, no cloud is shown.
	 */
	private suspend fun renderPoiCloud(poi: MapPoi) {
		val engine = mapView.waitForEngine()
		engine
			.getMarkers()
			.map { it to (it.tag as? Cluster<*>) }
			.map { (marker, cluster) ->
				marker to cluster?.items?.firstOrNull()
			}
			.firstOrNull { it.second == poi }
			?.let { poiCloud.showCloud(poi, it.first) }
	}

	/**
	 * All other event types are ignored here.
	 */
	override suspend fun MapRouteWidgetEvent.resolveEvent() {
		when (this) {
			is MapRouteWidgetEvent.MapRouteLoaded -> {
				animateCameraToMapRoute(mapRoute)
			}
			is MapRouteWidgetEvent.MapPoiSelected -> {
				animateCameraToMapPoi(poi)
			}
			is MapRouteWidgetEvent.ShowLongClickCloud -> {
				longClickCloud.showCloud(position)
			}
			else -> Unit
		}
	}

	private fun animateCameraToMapPoi(poi: MapPoi) {
		mapView.postOnMap(
			MapRouteWidgetAnimateCameraToMapPoiClosure(poi)
		)
	}

	/**
	 * The camera sequence is built from all route points and run on the map thread through
	 * postOnMap.
	 */
	private fun animateCameraToMapRoute(route: MapRoute) {
		val animationOptions = context.animationSequenceForMapRoute(route.points)
		mapView.postOnMap(MapRouteWidgetAnimateCameraToMapRouteClosure(animationOptions))
	}

	/**
	 * Builds one segment with id 1, the selected-route color, width 3 and a normal line. It
	 * returns null for a missing route or an empty point list.
	 */
	private fun asStyledSegment(route: MapRoute?): StyledSegment? {
		route ?: return null
		val color =
			context.loadColor(pl.norririo.treespot.commonModel.R.color.selectedRouteColor)
		val colorValue = ColorValue.fromColor(color, false)
		if (route.points.isEmpty()) return null
		val segment = CustomMapSegment(1, route.points)
		return StyledSegment(
			identifier = SegmentIdentifier.from(1),
			mapSegment = segment,
			attribute = SegmentAttribute.createEmpty(1),
			annotations = emptyList(),
			styles = listOf(
				SegmentStyle(
					color = colorValue,
					width = 3f,
					lineType = LineType.NORMAL,
				)
			)
		)
	}

	private fun asStyledSegments(route: MapRoute?): List<StyledSegment>? {
		val segment = asStyledSegment(route) ?: return null
		return listOf(segment)
	}

	/**
	 * Presents the whole route as a single MapSegment with zoom 1, and intersectsCoordinateRegion
	 * always reports true.
	 */
	class CustomMapSegment(
		override val id: Int,
		segmentPoints: List<MapPoint>,
	) : MapSegment {
		override val points: List<MapPoint> = segmentPoints
		override val zoom: Int = 1
		override val firstPoint: MapPoint
		override val lastPoint: MapPoint

		init {
			// Initializers run in declaration order, so this check throws IllegalStateException
			// for an empty list before mapBounds and first() are evaluated.
			check(segmentPoints.isNotEmpty())
		}

		override fun intersectsCoordinateRegion(): Boolean = true

		override val northEast: LatLng?
		override val southWest: LatLng?

		private val mapBounds = MapBounds.fromOrNull(segmentPoints)

		init {
			// Both corners stay null when MapBounds.fromOrNull returns null.
			northEast = mapBounds?.northEastLatLngAlt
			southWest = mapBounds?.southWestLatLngAlt
			firstPoint = segmentPoints.first()
			lastPoint = segmentPoints.last()
		}
	}

}
