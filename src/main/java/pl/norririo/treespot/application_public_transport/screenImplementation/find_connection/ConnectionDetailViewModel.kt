/*
 * Loads the first and last bus stops of a connection from BusStopRepository and exposes the
 * outcome as ConnectionDetailViewState. load posts ConnectionDetailViewResult values into
 * mutableResultData. The scanMap wiring from init passes each result, with the previous state, to
 * mapResultToViewState to build the state behind viewStateLiveData. Fields a result leaves alone
 * carry over, such as bus stops during a later Loading.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.find_connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.launch

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.find_connection.viewData.ConnectionDetailViewResult
import pl.norririo.treespot.application_public_transport.screenImplementation.find_connection.viewData.ConnectionDetailViewState
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class ConnectionDetailViewModel(
    private val busStopRepository: BusStopRepository,
) : BaseCoroutineViewModel() {

    private val block = LanguageFunctionBlock(
        coroutineScope = this,
        loadFunctionScopeLogger = FunctionBlockScopeLogger()
    )

    private val mutableViewStateLiveData: MediatorLiveData<ConnectionDetailViewState> =
        MediatorLiveData()

    val viewStateLiveData: LiveData<ConnectionDetailViewState> = mutableViewStateLiveData

    private val mutableResultData = MutableLiveData<ConnectionDetailViewResult>()

    init {
        mutableViewStateLiveData.scanMap(
            initialValue = ConnectionDetailViewState(),
            source = mutableResultData,
            function = this::mapResultToViewState
        )
    }

    private fun mapResultToViewState(
        lastState: ConnectionDetailViewState,
        result: ConnectionDetailViewResult,
    ): ConnectionDetailViewState {
        return result.toViewState(lastState)
    }

    fun load(firstBusStopId: BusStopId?, lastBusStopId: BusStopId?) {
        block.executeOnce("loadConnectionDetail") {
            launch {
                mutableResultData.postValue(ConnectionDetailViewResult.Loading)
                // Both lookups run in order inside runCatching, so any exception, including those
                // from the !! checks, becomes a Failure.
                val result = runCatching {
                    // A null id, or a null stop returned by getBusStop, throws
                    // NullPointerException; if the first lookup fails, the second is never made.
                    val firstBusStop = busStopRepository.getBusStop(firstBusStopId!!, null)
                    val lastBusStop = busStopRepository.getBusStop(lastBusStopId!!, null)
                    ConnectionDetailViewResult.Success(firstBusStop!!, lastBusStop!!)
                }.getOrElse { throwable ->
                    ConnectionDetailViewResult.Failure(RequestFailure(throwable))
                }
                // postValue delivers on the main thread; if Loading and this result are both
                // posted before it runs, observers see only this result.
                mutableResultData.postValue(result)
            }
        }
    }
}
