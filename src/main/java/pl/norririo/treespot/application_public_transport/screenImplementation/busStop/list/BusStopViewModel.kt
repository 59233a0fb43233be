/*
 * Keeps the state of the bus stop list screen. load fetches every stop from the repository into
 * fullBusStops. Each query or sort call adds a modifier and posts a Success result. That result's
 * list comes from BusStopModifierHandler, which applies all modifiers to fullBusStops in the order
 * they were added. scanMap folds each posted result with the previous view state, and
 * sortByNameLiveData reports which sort was chosen last.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.viewData.BusStopViewResult
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.viewData.BusStopViewResult.Failure
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.viewData.BusStopViewResult.Loading
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.viewData.BusStopViewResult.Success
import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.list.viewData.BusStopViewState
import pl.norririo.treespot.publicTransportCommon.busStop.BusStopModifier
import pl.norririo.treespot.publicTransportCommon.busStop.BusStopModifierHandler
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStop
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class BusStopViewModel(private val busStopRepository: BusStopRepository) :
    BaseCoroutineViewModel() {

    private val block = LanguageFunctionBlock(
        this,
        FunctionBlockScopeLogger()
    )

    /**
     * Stays empty until a load succeeds, so any query or sort before that posts an empty list. A
     * failed load keeps the earlier value.
     */
    private var fullBusStops: List<BusStop> = listOf()

    /**
     * Grows by one entry on each query and sort call and is never cleared here. getList passes the
     * whole history to the handler.
     */
    private val modifiers = mutableListOf<BusStopModifier>()

    val sortByNameLiveData = MutableLiveData<Boolean>()

    private val mutableViewStateLiveData = MediatorLiveData<BusStopViewState>()
    val viewStateLiveData: LiveData<BusStopViewState> = mutableViewStateLiveData

    internal val mutableResultData = MutableLiveData<BusStopViewResult>()

    init {
        // Starts from an empty BusStopViewState. Each result's toViewState then receives the state
        // produced by the previous result.
        mutableViewStateLiveData.scanMap(
            initialValue = BusStopViewState(),
            source = mutableResultData,
            function = ::mapResultToViewState
        )

        // Tries a distance sort at construction. It does nothing when no successful cached
        // location exists.
        sortByDistanceFromUser()
    }

    private fun mapResultToViewState(
        lastState: BusStopViewState,
        result: BusStopViewResult
    ): BusStopViewState {
        return result.toViewState(lastState)
    }

    /**
     * The coroutine body is handed to block.executeOnce under the key "loadBusStops".
     */
    fun load() = block.executeOnce("loadBusStops") {
        launch {
            // Loading is posted before the fetch, so observers see it before Success or Failure.
            mutableResultData.postValue(Loading)
            mutableResultData.postValue(
                try {
                    // fullBusStops is assigned before getList runs, so the modifiers added so far
                    // apply to the fresh data.
                    fullBusStops = busStopRepository.getBusStops()
                    Success(busStops = getList())
                } catch (throwable: Throwable) {
                    // Any throwable from the repository becomes a Failure carrying that error, and
                    // fullBusStops keeps its earlier value.
                    Failure(
                        requestFailure = RequestFailure(error = throwable)
                    )
                }
            )
        }
    }

    fun query(text: String) {
        modifiers.add(BusStopModifier.Name(name = text))
        // Posts without waiting for load. Before a load completes, this sends an empty list.
        mutableResultData.postValue(Success(busStops = getList()))
    }

    fun clearQuery() {
        // Adds a Name modifier with an empty string; earlier Name modifiers stay in the list.
        query("")
    }

    /**
     * On a cached failure or any other non-success state, nothing is added or posted and the sort
     * flag is left as it was.
     */
    fun sortByDistanceFromUser() = getLastCachedLocation().let { location ->
        when (location) {
            is LocationState.Success -> {
                modifiers.add(BusStopModifier.Sort.UserLocation(location.location.toLatLngAlt()))
                mutableResultData.postValue(Success(busStops = getList()))
                sortByNameLiveData.postValue(false)
            }
            else -> {
            }
        }
    }

    fun sortByName() {
        modifiers.add(BusStopModifier.Sort.Name(true))
        mutableResultData.postValue(Success(busStops = getList()))
        sortByNameLiveData.postValue(true)
    }

    private fun getList(): List<BusStop> {
        // A new handler is created on each call, so it keeps no state between calls.
        return BusStopModifierHandler().handle(modifiers, fullBusStops)
    }
}
