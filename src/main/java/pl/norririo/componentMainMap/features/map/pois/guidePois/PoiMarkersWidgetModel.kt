/*
 * Holds the state for POI markers on the map by loading places, events and additional POIs in
 * coroutines on the given scope. Each newly loaded list is merged with the other two types' lists
 * currently held in state, then emitted as a loaded or reloaded event and sent as a typed result.
 * Places and events come back through loader callbacks into onPlacesLoaded and onEventsLoaded. The
 * shared shouldNavigateToPoint flag is set when loading starts and read when results arrive.
 */
package pl.norririo.componentMainMap.features.map.pois.guidePois

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.widgets.StateWidgetModel
import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.pois.AdditionalPoiRepository
import pl.norririo.mapEngine.marker.Marker
import pl.norririo.treespot.commonModel.loaders.loader.DefaultEventLoader
import pl.norririo.treespot.commonModel.loaders.loader.DefaultPlaceLoader
import pl.norririo.treespot.commonModel.map.MappableItem
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class PoiMarkersWidgetModel(
    placeRepository: AppPlaceRepository,
    eventRepository: AppEventRepository,
    val additionalPoiRepository: AdditionalPoiRepository,
    private val scope: CoroutineScope
) :
    StateWidgetModel<PoiMarkersState, PoiMarkersResult, PoiMarkersEvent>(PoiMarkersState(), scope) {

    /**
     * Both loadPlaces and loadEvents overwrite this flag, so the latest call decides whether
     * navigation happens, even for a load started earlier.
     */
    internal var shouldNavigateToPoint = false

    internal suspend fun onEventsLoaded(events: List<AppEvent>) {
        // The emitted list holds the new events plus the place and additional POIs from state; for
        // example 2 events, 3 places and 1 additional POI give 6 items.
        onPoisLoaded(
            poiType = PoiType.Event,
            pois = events + stateFlow.value.placePois + stateFlow.value.additionalPois
        )
        sendResult(PoiMarkersResult.EventsLoaded(events))

        if (shouldNavigateToPoint)
            // Navigation runs in a separate coroutine, so this method does not wait for it to
            // finish.
            scope.launch(block = PoiMarkersWidgetModelOnEventsLoadedClosure2(events, this))
    }

    /**
     * The loader passes its results to onEventsLoaded through this closure object.
     */
    private val eventLoader = DefaultEventLoader(
        appEventRepository = eventRepository,
        onLoaded = PoiMarkersWidgetModelEventLoaderClosure(this)
    )

    internal suspend fun onPlacesLoaded(places: List<AppPlace>) {
        onPoisLoaded(
            poiType = PoiType.Place,
            pois = places + stateFlow.value.eventPois + stateFlow.value.additionalPois
        )
        sendResult(PoiMarkersResult.PlacesLoaded(places))

        if (shouldNavigateToPoint)
            scope.launch(block = PoiMarkersWidgetModelOnPlacesLoadedClosure2(places, this))
    }

    private val placeLoader = DefaultPlaceLoader(
        appPlaceRepository = placeRepository,
        onLoaded = PoiMarkersWidgetModelPlaceLoaderClosure(this)
    )

    // Tracks per type whether the first load already happened, so later loads are reported as reloads.
    private val poisWereLoadedMap = mutableMapOf<PoiType, Boolean>()
    /**
     * The first call for a type emits PoisLoaded and every later one emits PoisReloaded, because
     * the flag is set only after emitEvent returns.
     */
    private suspend fun onPoisLoaded(poiType: PoiType, pois: List<MappableItem>) {
        emitEvent(
            if (poisWereLoadedMap[poiType] == true) {
                PoiMarkersEvent.PoisReloaded(pois = pois)
            } else {
                PoiMarkersEvent.PoisLoaded(pois = pois)
            }
        )
        poisWereLoadedMap[poiType] = true
    }

    /**
     * The flag is stored before the launch, so the loader callback reads it once results arrive.
     */
    fun loadPlaces(list: List<ItemModifier>, shouldNavigateToPoint: Boolean) {
        this.shouldNavigateToPoint = shouldNavigateToPoint
        scope.launch {
            placeLoader.loadPlaces(list)
        }
    }

    /**
     * Navigation is off by default here, while loadPlaces requires the caller to choose.
     */
    fun loadEvents(list: List<ItemModifier>, shouldNavigateToPoint: Boolean = false) {
        this.shouldNavigateToPoint = shouldNavigateToPoint
        scope.launch {
            eventLoader.loadEvents(list)
        }
    }

    /**
     * These POIs come straight from the repository and never set or trigger navigation.
     */
    fun loadAdditionalPois() {
        scope.launch {
            val additionalPois = additionalPoiRepository.getPois()
            onPoisLoaded(
                poiType = PoiType.Additional,
                pois = stateFlow.value.eventPois + stateFlow.value.placePois + additionalPois
            )
            sendResult(PoiMarkersResult.AdditionalPoisLoaded(additionalPois))
        }
    }

    suspend fun guideItemSelected(poi: MapPoi, marker: Marker) {
        emitEvent(PoiMarkersEvent.GuideItemSelected(poi, marker))
        sendResult(PoiMarkersResult.GuideItemSelected(poi, marker))
    }

    /**
     * Returns the Job so callers can wait for or cancel the emit; unlike guideItemSelected, no
     * result is sent.
     */
    fun guideItemClicked(poi: MapPoi, marker: Marker): Job = scope.launch {
        emitEvent(PoiMarkersEvent.GuideItemClicked(poi, marker))
    }

    fun deselectGuideItem(): Job = scope.launch {
        sendResult(PoiMarkersResult.GuideCloudHidden)
    }

    suspend fun clear() {
        sendResult(PoiMarkersResult.Clear)
    }
}
