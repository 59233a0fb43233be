/*
 * Holds the view state for a public-transport intro screen where first and last stops and a search
 * time are chosen. Each public method turns an action into a PublicTransportIntroViewResult pushed
 * into mutableResultData, and the scanMap wiring in init combines each result with the previous
 * state through mapResultToViewState to feed viewStateLiveData. Stop lookups run in coroutines
 * against BusStopRepository, while time changes and stop reversal are posted directly.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.intro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.viewData.PublicTransportIntroViewResult
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.viewData.PublicTransportIntroViewState
import pl.norririo.treespot.application_public_transport.screenImplementation.intro.viewData.SearchTime
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository

class PublicTransportIntroViewModel(private val busStopRepository: BusStopRepository) :
    BaseCoroutineViewModel() {

    private val mutableViewStateLiveData = MediatorLiveData<PublicTransportIntroViewState>()

    val viewStateLiveData: LiveData<PublicTransportIntroViewState> = mutableViewStateLiveData

    private val mutableResultData = MutableLiveData<PublicTransportIntroViewResult>()

    /**
     * The scan is wired before Init is posted, so Init also passes through mapResultToViewState,
     * starting from a default PublicTransportIntroViewState.
     */
    init {
        mutableViewStateLiveData.scanMap(
            PublicTransportIntroViewState(),
            mutableResultData
        ) { lastViewState, viewResult ->
            mapResultToViewState(lastViewState, viewResult)
        }
        mutableResultData.postValue(PublicTransportIntroViewResult.Init)
    }

    private fun mapResultToViewState(
        lastViewState: PublicTransportIntroViewState,
        viewResult: PublicTransportIntroViewResult
    ): PublicTransportIntroViewState {
        // Each result type decides for itself how it changes the previous state.
        return viewResult.toViewState(lastViewState)
    }

    fun setFirstStop(busStopId: BusStopId) {
        launch {
            try {
                val busStop = busStopRepository.getBusStop(busStopId, null)
                // A null from the repository makes the !! throw, and the catch swallows it, so a
                // missing or failing lookup leaves the view state unchanged.
                mutableResultData.value = PublicTransportIntroViewResult.SetFirstStop(busStop!!)
            } catch (throwable: Throwable) {
                //no-op
            }
        }
    }

    fun setLastStop(busStopId: BusStopId) {
        launch {
            try {
                val busStop = busStopRepository.getBusStop(busStopId, null)
                mutableResultData.value = PublicTransportIntroViewResult.SetLastStop(busStop!!)
            } catch (throwable: Throwable) {
                //no-op
            }
        }
    }

    fun setTime(searchTime: SearchTime) {
        // postValue lets this be called from any thread; the result reaches the state later on the
        // main thread.
        mutableResultData.postValue(
            PublicTransportIntroViewResult.SetTime(searchTime)
        )
    }

    fun revertStops() {
        mutableResultData.postValue(PublicTransportIntroViewResult.RevertStops)
    }
}
