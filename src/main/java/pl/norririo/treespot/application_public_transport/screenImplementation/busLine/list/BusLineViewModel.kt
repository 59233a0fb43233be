/*
 * Loads the bus lines for a list screen and exposes them as one view state. load posts Loading and
 * then a Success or Failure result into mutableResultData. The init block folds each result onto
 * the previous state through mapResultToViewState, so observers of viewStateLiveData only ever
 * receive whole BusLineViewState values.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list.viewData.BusLineViewResult
import pl.norririo.treespot.application_public_transport.screenImplementation.busLine.list.viewData.BusLineViewState
import pl.norririo.treespot.publicTransportCommon.busLine.repository.BusLineRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class BusLineViewModel(private val busLineRepository: BusLineRepository) : BaseCoroutineViewModel() {

    private val block = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    /**
     * This is a MediatorLiveData so it can take mutableResultData as a source; it stays private
     * and is exposed read-only as viewStateLiveData.
     */
    private val mutableViewStateLiveData = MediatorLiveData<BusLineViewState>()
    val viewStateLiveData: LiveData<BusLineViewState> = mutableViewStateLiveData

    private val mutableResultData = MutableLiveData<BusLineViewResult>()

    init {
        // Starts from an all-default state. Each result's toViewState receives the state built so
        // far, so fields a result does not set carry over.
        mutableViewStateLiveData.scanMap(BusLineViewState(), mutableResultData, ::mapResultToViewState)
    }

    private fun mapResultToViewState(lastState: BusLineViewState, result: BusLineViewResult) = result.toViewState(lastState)

    fun load() {
        // The request runs inside block.executeOnce under the key "loadBusLines".
        block.executeOnce("loadBusLines") {
            launch {
                // postValue hands values to the main thread, so this coroutine may post from
                // another thread. Loading is posted first so the screen can show progress while
                // the repository call runs.
                mutableResultData.postValue(BusLineViewResult.Loading)
                // Any Throwable from getBusLines becomes a Failure wrapping it, so the coroutine
                // always ends by posting a result.
                val result = try {
                    BusLineViewResult.Success(busLineRepository.getBusLines())
                } catch (t: Throwable) {
                    BusLineViewResult.Failure(RequestFailure(t))
                }
                mutableResultData.postValue(result)
            }
        }
    }

}
