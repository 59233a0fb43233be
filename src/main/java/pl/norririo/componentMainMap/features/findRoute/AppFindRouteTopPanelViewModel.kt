/*
 * Drives the route-search top panel on top of the library's FindRouteTopPanelViewModel.
 * findRouteFor stores the request and launches a coroutine that asks CacheRouteFinder for routes.
 * The response list is turned into Loading, Success or Error panel states and is also broadcast as
 * a DesignatedNewRoute event. Back, navigate and cancel actions reach the view only as events on
 * appRouteEventsFlow. lastSpecification, lastNavigationTypes and currentType are shared state:
 * findRouteFor and broadcastNewDesignatedRoute write them, and mapRouteLoaderForLastSpecification
 * reads them.
 */
package pl.norririo.componentMainMap.features.findRoute

import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.errorDialog.ErrorData
import pl.norririo.componentMainMap.features.mapRoute.loader.FindRouteMapRouteLoader
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader
import pl.norririo.componentMainMap.features.map.NavigationTypeTrace
import pl.norririo.componentMainMap.features.findRoute.AppFindRouteTopPanelEvent as TopPanelEvent
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.status.FindRoutePanelState
import pl.norririo.library.findRoutePanelUiLibrary.status.FoundRouteInfo
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelViewModel
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.UserLocationProvider
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.units.duration.toKotlinDuration
import pl.norririo.traseo.core.architecture.EventFlow
import pl.norririo.treespot.commonModel.features.FeatureFlags
import routing.core.type.RouteType
import routing.response.routing.v3.RoutingResponseV3DTO

/**
 * Komunikacja z widokiem odbywa sie przez zdarzenia [AppFindRouteTopPanelViewModel.AppFindRouteTopPanelEvent]
 */
class AppFindRouteTopPanelViewModel(
    searchEngine: SearchEngine,
    locationProvider: UserLocationProvider,
    private val cacheRouteFinder: CacheRouteFinder,
    private val featureFlags: FeatureFlags
) : FindRouteTopPanelViewModel(
    searchEngine = searchEngine,
    configuration = TreespotFindRoutePanelConfiguration(),
    locationProvider = locationProvider
) {

    /**
     * Aktualne wyszukiwanie trasy; ustawienie nowego anuluje poprzednie
     */
    private var findingRouteJob: Job? = null
        set(value) {
            // Cancelling the old job before storing the new one keeps at most one search running,
            // so a slower earlier response cannot overwrite the panel state of a newer search.
            field?.cancel()
            field = value
        }
    /**
     * Types requested by the last findRouteFor call; they are the fallback when no type has been
     * picked or preselected.
     */
    private var lastNavigationTypes: List<RouteType> = emptyList()

    /**
     * Eventy
     */
    private val appFindRouteEventChannel = EventFlow<TopPanelEvent>()

    /**
     * Read-only view of the event channel that the view collects; each emission in this class runs
     * inside launch.
     */
    val appRouteEventsFlow = appFindRouteEventChannel.asFlow()

    private var lastRoutingResults: List<RoutingResponseV3DTO> = emptyList()

    /**
     * Falls back to an empty default state when the live data holds no value yet, so callers never
     * deal with null.
     */
    private val currentState: FindRouteTopPanelViewState
        get() = stateData.value ?: FindRouteTopPanelViewState()

    //obstaje ze uzytkownik znajdzie jeden konktetny rodzaj nawigacje
    private var currentType: RouteType? = null

    /**
     * Staraj sie znaleziec trase Optymalna dla trasy
     * @param [navigationTypes] typy nawigacji
     */
    fun findRouteFor(
        specification: FindRouteSpecification,
        navigationTypes: List<RouteType> = listOf(RouteType.FOOT, RouteType.TREKKING_BIKE)
    ) {
        // Stored before launching, so mapRouteLoaderForLastSpecification reflects this request
        // even while the search is still running or after it fails.
        lastSpecification = specification
        lastNavigationTypes = navigationTypes

        // Assigning through the setter cancels any search still in progress.
        findingRouteJob = launch {

            showLoading()
            // On success this holds a list of routing responses; on failure it holds an HttpError.
            val result = cacheRouteFinder.findRoute(specification, navigationTypes)
            // The panel state is updated first, and the DesignatedNewRoute event is broadcast
            // afterwards by the second success handler on the same value.
            result.onSuccess {
                showSuccess(it)
            }

            result.onSuccess {
                broadcastNewDesignatedRoute(it, specification)
            }
            result.onFailure { failure ->
                showFailure(failure)
            }
        }
    }

    fun navigationTypeChanged(navigationType: RouteType) {
        // Records the user's choice, which overrides the type preselected by
        // broadcastNewDesignatedRoute until the next result arrives.
        currentType = navigationType
    }

    fun mapRouteLoaderForLastSpecification(): MapRouteLoader? {
        val specification = lastSpecification ?: return null
        // A picked or preselected type wins; otherwise the first type of the last request is used,
        // e.g. FOOT for the default list.
        val navigationType = currentType ?: lastNavigationTypes.first()
        val findRouteMapRouteLoader = FindRouteMapRouteLoader(navigationType, specification, featureFlags.saveTripsEnabled)
        return findRouteMapRouteLoader
    }

    /**[AppFindRouteTopPanelViewModel.AppFindRouteTopPanelEvent.DesignatedNewRoute]
     */
    private fun broadcastNewDesignatedRoute(
        routingResults: List<RoutingResponseV3DTO>,
        specification: FindRouteSpecification
    ) {
        // An empty result produces no event, just as showSuccess leaves the panel unchanged for
        // it.
        if (routingResults.isEmpty()) return
        launch {
            val firstDefaultTrace = routingResults.first().let { dto ->
                NavigationTypeTrace(
                    navigationType = RouteType.fromStringOrNull(dto.type) ?: RouteType.FOOT,
                    trace = dto.foundRoute.trace
                )
            }
            //to take mi "wybiera" domyslnie odrazu  ten typ nawigacji
            currentType = firstDefaultTrace.navigationType
            // Everything after the first response becomes an alternative. For example, responses
            // [FOOT, TREKKING_BIKE] give trace FOOT and alternatives [TREKKING_BIKE], while a
            // single response gives no alternatives. A type string that RouteType.fromStringOrNull
            // does not recognise is treated as FOOT.
            val nextTrace = if (routingResults.size > 1) {
                routingResults.subList(1, routingResults.size).map { dto ->
                    NavigationTypeTrace(
                        navigationType = RouteType.fromStringOrNull(dto.type) ?: RouteType.FOOT,
                        trace = dto.foundRoute.trace
                    )
                }

            } else emptyList()
            val event = TopPanelEvent.DesignatedNewRoute(
                trace = firstDefaultTrace,
                alternativeTraces = nextTrace,
                specification = specification
            )



            appFindRouteEventChannel.emitEvent(event)
        }
    }

    private fun showFailure(httpError: HttpError) {
        // A CancellationException wrapped in HttpError.Unknown produces no error data; every other
        // HttpError is converted into ErrorData.
        val errorData = if (!(httpError is HttpError.Unknown && httpError.cause is CancellationException)) {
            ErrorData.from(httpError)
        } else null
        // With no error data, the panel state is set to null instead of Error, so a cancelled
        // search shows no error text; otherwise only the ErrorData header is shown.
        findingRoutePanelStateChanged(
            state = if (errorData != null) {
                FindRoutePanelState.Error(errorText = errorData.header)
            } else {
                null
            }
        )
    }

    /**
     * Dla każdego typu nawigacji otrzymujemy wynik
     * Więc najpierw pokazuje Jeden wynik a potem mam ich wiecej to mam opcje
     */
    private fun showSuccess(routingResults: List<RoutingResponseV3DTO>) {
        // An empty list leaves the panel in the Loading state that showLoading set before the
        // request.
        if (routingResults.isEmpty()) return
        findingRoutePanelStateChanged(
            state = routingResults.first().let { firstResult ->
                FindRoutePanelState.Success(
                    readyText = Text.Resource(pl.norririo.library.translationsLibrary.R.string.more),
                    selectedType = firstResult.let {
                        // The first response is the preselected type. allTypes lists every
                        // response in order, including the first, so the panel can offer switching
                        // between them. Distance is taken as is, and duration is converted to a
                        // Kotlin Duration.
                        FoundRouteInfo(
                            navigationType = RouteType.fromStringOrNull(firstResult.type) ?: RouteType.FOOT,
                            distance = it.foundRoute.attributes.distance,
                            duration = it.foundRoute.attributes.duration.toKotlinDuration(),
                        )
                    },
                    allTypes = routingResults.map { routingResult ->
                        FoundRouteInfo(
                            navigationType = RouteType.fromStringOrNull(routingResult.type) ?: RouteType.FOOT,
                            distance = routingResult.foundRoute.attributes.distance,
                            duration = routingResult.foundRoute.attributes.duration.toKotlinDuration(),
                        )
                    }
                )
            }
        )
    }

    private fun showLoading() {
        findingRoutePanelStateChanged(
            state = FindRoutePanelState.Loading(
                Text.Resource(
                    pl.norririo.library.treespotTranslationsLibrary.R.string.search_for_optimal_route
                )
            )
        )
    }

    fun selectPointFromMapIfNeeded(
        latLng: LatLng,
        name: String = latLng.toGeographicCoordinateFormat(),
        icon: Photo? = null
    ): Boolean {
        // The default name is the point's coordinates and the default icon is the select-on-map
        // drawable; the result of selectResultFromMap is returned unchanged.
        return selectResultFromMap(
            result = SearchNavigationResult.CustomSearchResult(
                position = latLng,
                name = name,
                icon = icon
                    ?: Photo.Resource.from(pl.norririo.library.findRoutePanelUiLibrary.R.drawable.find_route_ic_select_on_map)
            )
        )
    }

    //region OnBackButtonPressed
    fun closedByBack() {
        // The close event is emitted in a new coroutine, while the search is cancelled
        // synchronously right after, so it stops without waiting for the event to be delivered.
        launch {
            appFindRouteEventChannel.emitEvent(
                TopPanelEvent.ClosedByOnBackClick
            )
        }
        cancelFindingRoute()
    }

    /**
     * Jezeli juz wybralem punty i chce zanulowac wyszukiwanie trasy
     */
    fun cancelFindingRoute() {
        // Cancels explicitly and then clears the reference; the setter cancels the old value
        // again, which has no further effect on an already cancelled job.
        findingRouteJob?.cancel()
        findingRouteJob = null
    }

    //endregion OnBackButtonPressed

    //region SelectFromMap

    /**
     * Czysci etykiete, dla ktorej wybrano wybieranie punktu z mapy
     */
    fun clearLabelSelectingFromMap() {
        // Looks for the first label whose selected result is the SelectFromMap placeholder; if no
        // label is in that mode, nothing is cleared.
        val item =
            currentState.states.entries.firstOrNull { it.value.selectedResult is SearchNavigationResult.SelectFromMap }?.key
        if (item != null) {
            clearLabel(item)
        }
    }

    //endregion SelectFromMap

    /**
     * Przekazuje dalej zdarzenie nawigacji po wyznaczonej trasie
     */
    fun navigateOnRoute() = launch {
        // Returns the Job of the emission, so callers may ignore or await it.
        appFindRouteEventChannel.emitEvent(
            TopPanelEvent.NavigateOnRoute
        )
    }


    /**
     * Events the view receives through appRouteEventsFlow. DesignatedNewRoute carries the default
     * trace, the alternative traces and the specification that produced them.
     */
    sealed class AppFindRouteTopPanelEvent {

        /**
         * Wydarzenie rozpoczecia nawigacji po trasie
         */
        data object NavigateOnRoute : AppFindRouteTopPanelEvent()



        /**
         * Wypadala wybrac nowa trase
         */
        data class DesignatedNewRoute(
            val firstNavigationTypeTrace: NavigationTypeTrace,
            val routingResults: List<NavigationTypeTrace>,
            val specification: FindRouteSpecification
        ) : AppFindRouteTopPanelEvent()

        /**
         * Zamkniecie widoku przyciskiem cofania
         */
        data object ClosedByOnBackClick : AppFindRouteTopPanelEvent()
    }
}
