/*
 * Loads one bus direction and its stops for a detail screen and publishes the outcome as a view
 * state. load posts BusLineDetailViewResult values into mutableResultData, and the scanMap set up
 * in init folds each one into the previous state through mapResultToViewState, starting from a
 * default BusLineDetailViewState. Observers read only viewStateLiveData, so results reach the
 * screen solely through that fold. The request runs in a coroutine launched from the base view
 * model, guarded by block.executeOnce under the key "loadBusLineDetail".
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail.viewData.BusLineDetailViewResult
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.detail.viewData.BusLineDetailViewState
import pl.norririo.treespot.publicTransportCommon.busDirection.model.BusDirectionId
import pl.norririo.treespot.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.treespot.publicTransportCommon.busStop.repository.BusStopRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class BusLineDetailViewModel(
    private val busDirectionRepository: BusDirectionRepository,
    private val busStopRepository: BusStopRepository
) : BaseCoroutineViewModel() {

    private val block = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    private val mutableViewStateLiveData = MediatorLiveData<BusLineDetailViewState>()
    val viewStateLiveData: LiveData<BusLineDetailViewState> = mutableViewStateLiveData
    private val mutableResultData = MutableLiveData<BusLineDetailViewResult>()

    /**
     * Each result type decides itself how it changes the previous state, so a Loading step and a
     * later Success or Failure arrive as successive updates to the same state.
     */
    private fun mapResultToViewState(
        lastState: BusLineDetailViewState,
        result: BusLineDetailViewResult
    ): BusLineDetailViewState {
        return result.toViewState(lastState)
    }

    init {
        mutableViewStateLiveData.scanMap(
            BusLineDetailViewState(),
            mutableResultData,
            ::mapResultToViewState
        )
    }

    fun load(id: BusDirectionId?) {

        block.executeOnce("loadBusLineDetail") {
            launch {
                mutableResultData.postValue(BusLineDetailViewResult.Loading)
                mutableResultData.postValue(
                    try {
                        // A null id makes the !! throw here, and the catch below turns it into a
                        // Failure, so load(null) ends as Loading followed by Failure instead of
                        // crashing.
                        val direction = busDirectionRepository.getBusDirection(id!!)
                        // The stops are fetched only after the direction call returns, so a
                        // failing direction request means the stops are never requested.
                        val busStops = busStopRepository.getBusStops(id)
                        // A null direction also throws here and ends in the same Failure path.
                        BusLineDetailViewResult.Success(direction!!, busStops)
                    } catch (e: Throwable) {
                        BusLineDetailViewResult.Failure(RequestFailure(e))
                    }
                )
            }
        }
    }

}
