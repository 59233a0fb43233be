/*
 * Loads the timetable for one bus stop in one direction and exposes it as screen state. load
 * fetches the stop, the direction and the bus times from three repositories in a coroutine. It
 * posts a Loading result, then a Success or Failure result, to an internal LiveData. The init
 * block folds each posted result into the previous TimetableViewState, and the view observes
 * viewStateLiveData.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.timetable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.timetable.viewData.TimetableViewResult
import pl.norririo.treespot.application_public_transport.screenImplementation.timetable.viewData.TimetableViewState
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.treespot.publicTransportCommon.busStop.model.BusStopId
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.publicTransportCommon.busTime.BusTimeRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

internal class TimetableViewModel(
    private val busStopRepository: BusStopRepository,
    private val busDirectionRepository: BusDirectionRepository,
    private val busTimeRepository: BusTimeRepository,
) : BaseCoroutineViewModel() {

    private val block = LanguageFunctionBlock(this, FunctionBlockScopeLogger())
    /**
     * A MediatorLiveData so that scanMap can feed it from mutableResultData; only this class
     * writes to it, and viewStateLiveData exposes it read-only.
     */
    private val mutableViewStateLiveData = MediatorLiveData<TimetableViewState>()
    val viewStateLiveData: LiveData<TimetableViewState> = mutableViewStateLiveData
    private val mutableResultData = MutableLiveData<TimetableViewResult>()
    var selectedTab = 0

    init {
        // Seeds the state with a default TimetableViewState, then replaces it on every posted
        // result with mapResultToViewState(previous state, result), so each result type decides
        // what it keeps from the last state.
        mutableViewStateLiveData.scanMap(TimetableViewState(), mutableResultData, ::mapResultToViewState)
    }

    private fun mapResultToViewState(
        lastState: TimetableViewState,
        result: TimetableViewResult,
    ): TimetableViewState {
        return result.toViewState(lastState)
    }

    /**
     * Both ids are nullable, but a null for either one ends in a Failure result, because the !!
     * checks run inside the try.
     */
    fun load(
        busStopId: BusStopId?,
        busDirectionId: BusDirectionId?,
    ) {
        // The whole load runs through the block's executeOnce under the key loadTimetable.
        block.executeOnce("loadTimetable") {
            launch {
                // postValue can be called off the main thread; if the final result is posted
                // before the main thread handles this Loading value, LiveData delivers only the
                // later value.
                mutableResultData.postValue(TimetableViewResult.Loading)
                val result = try {
                    // The stop is looked up with a direction id that may still be null; that id is
                    // forced non-null only on the next line.
                    val busStopInDirection = busStopRepository.getBusStop(busStopId!!, busDirectionId)
                    val direction = busDirectionRepository.getBusDirection(busDirectionId!!)
                    val timetable = busTimeRepository.getBusTimes(busStopId, busDirectionId)
                    // If a repository returns null for the direction or the stop, the exception
                    // thrown here also becomes a Failure.
                    TimetableViewResult.Success(direction!!, busStopInDirection!!, timetable)
                } catch (e: Throwable) {
                    // Any Throwable from the lookups is wrapped in RequestFailure, so a result is
                    // still posted after Loading.
                    TimetableViewResult.Failure(RequestFailure(e))
                }
                mutableResultData.postValue(result)
            }
        }
    }

}
