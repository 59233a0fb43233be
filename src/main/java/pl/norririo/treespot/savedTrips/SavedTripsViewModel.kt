/*
 * Drives the saved-trips screen by folding results into view state. loadAll pushes a Loading
 * result, then one TripsLoaded for each emission of the repository's saved routes, into a channel.
 * The coroutine started in init hands that channel's flow, a default SavedRoutesViewState and
 * mapResultToViewState to scanMapFlow on the MediatorLiveData behind viewStateLiveData. removeTrip
 * sends no result of its own; it only asks the repository to delete the route.
 */
package pl.norririo.treespot.savedTrips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class SavedTripsViewModel(
    private val savedTripsRepository: SavedTripsRepository
) : BaseCoroutineViewModel() {
    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())
    /**
     * Conflated: send never suspends and only the newest unreceived result is kept, so a Loading
     * followed quickly by TripsLoaded may reach the state fold as TripsLoaded alone.
     */
    private val mutableResultData = Channel<SavedRoutesViewResult>(
        Channel.CONFLATED
    )
    private val mutableViewStateLiveData = MediatorLiveData<SavedRoutesViewState>()
    val viewStateLiveData: LiveData<SavedRoutesViewState> = mutableViewStateLiveData

    private val mutableViewEffect = MutableLiveData<LifecycledObject<SavedRoutesViewEffect>>()
    val viewEffect: LiveData<LifecycledObject<SavedRoutesViewEffect>> = mutableViewEffect

    init {
        launch {
            mutableViewStateLiveData.scanMapFlow(
                SavedRoutesViewState(),
                mutableResultData.asFlow(),
                ::mapResultToViewState
            )
        }
    }

    /**
     * Each result builds the next state from the previous one through its toViewState.
     */
    internal fun mapResultToViewState(lastState: SavedRoutesViewState, result: SavedRoutesViewResult) =
        result.toViewState(lastState)

    fun loadAll() {
        blockScope.executeOnce("loadSavedTrips") {
            try {
                launch { mutableResultData.send(SavedRoutesViewResult.Loading) }
                launch {
                    // This collection stays active for every later emission, so each change to the
                    // saved routes yields a new TripsLoaded.
                    savedTripsRepository.observeSavedRoutes().collect {
                        mutableResultData.send(SavedRoutesViewResult.TripsLoaded(it))
                    }
                }
            } catch (e: Throwable) {
                launch { mutableResultData.send(SavedRoutesViewResult.Error) }
            }
        }
    }

    fun removeTrip(item: RouteInformation) {
        launch {
            savedTripsRepository.removeRoute(item)
        }
    }
}
