/*
 * Loads bus directions, either all of them or those for one bus line, and exposes them as screen
 * state. Each load launches a coroutine in this view model's scope and posts a Loading result,
 * then a Success or Failure result, into mutableResultData. The scanMap set up in init folds each
 * posted result into the previous view state, and the UI observes the output through
 * viewStateLiveData.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busDirection.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.busDirection.list.viewData.BusDirectionViewResult
import pl.norririo.treespot.application_public_transport.screenImplementation.busDirection.list.viewData.BusDirectionViewState
import pl.norririo.treespot.publicTransportCommon.busDirection.repository.BusDirectionRepository
import pl.norririo.treespot.publicTransportCommon.busLine.model.BusLineId
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class BusDirectionViewModel(
    private val busDirectionRepository: BusDirectionRepository,
) : BaseCoroutineViewModel() {

    /**
     * Both load overloads go through this block under the same function key, "loadBusDirections".
     */
    private val block = LanguageFunctionBlock(
        coroutineScope = this,
        loadFunctionScopeLogger = FunctionBlockScopeLogger()
    )

    /**
     * Kept private and mutable so that only the scanMap wiring writes state, while observers get
     * the read-only view.
     */
    private val mutableViewStateLiveData: MediatorLiveData<BusDirectionViewState> =
        MediatorLiveData()
    internal val viewStateLiveData: LiveData<BusDirectionViewState> = mutableViewStateLiveData

    private val mutableResultData = MutableLiveData<BusDirectionViewResult>()

    /**
     * Starts from an empty BusDirectionViewState, so observers have a value before any load runs.
     */
    init {
        mutableViewStateLiveData.scanMap(
            initialValue = BusDirectionViewState(),
            source = mutableResultData,
            function = ::mapResultToViewState,
        )
    }

    /**
     * The result decides how the next state is built, and gets the last state to carry fields
     * forward.
     */
    private fun mapResultToViewState(
        lastState: BusDirectionViewState,
        result: BusDirectionViewResult,
    ): BusDirectionViewState {
        return result.toViewState(lastState)
    }

    fun load() {
        block.executeOnce(function = "loadBusDirections") {
            launch {
                // postValue hands the value to the main thread, and a later post made before that
                // hand-off replaces it, so observers may never see this Loading.
                mutableResultData.postValue(BusDirectionViewResult.Loading)
                mutableResultData.postValue(
                    try {
                        BusDirectionViewResult.Success(
                            busDirections = busDirectionRepository.getBusDirections()
                        )
                    } catch (error: Throwable) {
                        BusDirectionViewResult.Failure(
                            requestFailure = RequestFailure(error)
                        )
                    }
                )
            }
        }
    }

    /**
     * This works like load() but asks the repository only for directions of the given line.
     */
    fun load(busLineId: BusLineId) {
        block.executeOnce(function = "loadBusDirections") {
            launch {
                mutableResultData.postValue(BusDirectionViewResult.Loading)
                mutableResultData.postValue(
                    try {
                        BusDirectionViewResult.Success(
                            busDirections = busDirectionRepository.getBusDirections(busLineId = busLineId)
                        )
                    } catch (error: Throwable) {
                        BusDirectionViewResult.Failure(
                            requestFailure = RequestFailure(error),
                        )
                    }
                )
            }
        }
    }
}
