/*
 * Backs a quest detail screen: it loads a quest's detail off the main thread, downloads its
 * multimedia when needed, and tracks the user's distance to the quest position. Results posted to
 * mutableResultData are folded into one view state, while one-off effects and the distance travel
 * through separate LiveData. loadQuest is the entry point; later repository change notifications
 * and reloadQuest rerun the same load path. Each load that finds its detail cancels the previous
 * location job before starting a new one.
 */
package pl.norririo.treespot.featureQuest.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.observeLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.fileManagerLibrary.FileLoader
import pl.norririo.library.fileManagerLibrary.FileProvider
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.commonModel.LocationRequests
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository

/**
 * Collaborators come in through the constructor; relatedItemsRepo is internal rather than private,
 * unlike the other dependencies.
 */
internal class QuestDetailViewModel(
    private val questDetailRepository: QuestDetailRepository,
    private val suspendPermissions: SuspendPermissions,
    private val fileProvider: FileProvider,
    private val fileLoader: FileLoader.OnlineLoader,
    internal val relatedItemsRepo: QuestRelatedItemsRepository
) : BaseCoroutineViewModel() {

    //Location
    private var locationJob: Job? = null

    //Runs actions only once
    private val functionBlock = LoggingFunctionBlock()

    //------- All possible view states and effects -------

    //States
    private val mutableViewStateLiveData = MediatorLiveData<QuestDetailViewState>()
    val viewStateLiveData: LiveData<QuestDetailViewState> = mutableViewStateLiveData

    //Effects
    private var mutableEffectData = MutableLiveData<LifecycledObject<QuestDetailViewEffect>>()
    /**
     * Effects are wrapped in LifecycledObject and sent with postEvent, separately from the
     * accumulated view state.
     */
    val effectData: LiveData<LifecycledObject<QuestDetailViewEffect>> = mutableEffectData

    //User distance
    internal val mutableUserDistance = MutableLiveData<Distance>()
    val userDistance: LiveData<Distance> = mutableUserDistance

    //------- All possible results -------
    internal val mutableResultData = MutableLiveData<QuestDetailViewResult>()

    /**
     * Combine state and result to Provide single source of states
     * */
    init {
        // Each result emitted by mutableResultData is combined with the previous state through
        // mapResultToViewState, starting from a default QuestDetailViewState, and the outcome
        // becomes the current state.
        mutableViewStateLiveData.scanMap(
            QuestDetailViewState(),
            mutableResultData,
            ::mapResultToViewState
        )
    }

    private fun mapResultToViewState(
        lastState: QuestDetailViewState,
        result: QuestDetailViewResult
    ): QuestDetailViewState {
        // Each result type decides how it changes the previous state.
        return result.toViewState(lastState)
    }

    /**
     * Public invokable actions
     * */

    //Load quest on start only one quest at the moment
    fun loadQuest(questId: QuestId) {
        // The block is keyed by the function name, so later calls do nothing, even with another
        // questId.
        functionBlock.executeOnce(function = ::loadQuest.name) {
            load(questId)
            // Every change notification triggers a full load again, including restarting location
            // updates; collection lasts as long as viewModelScope.
            questDetailRepository
                .observeQuestChanges()
                .onEach {
                    load(questId)
                }.launchIn(viewModelScope)
            // Runs on viewModelScope's main dispatcher, which is why value is set directly instead
            // of posted.
            viewModelScope.launch {
                val loadedRelatedItems = relatedItemsRepo.load(questId)
                mutableResultData.value = QuestDetailViewResult.LoadedRelatedItems(loadedRelatedItems)
            }
        }
    }

    fun reloadQuest(questId: QuestId) {
        // Skips the once-guard, so it can reload at any time without adding another change
        // collector.
        load(questId)
    }

    /**
     * Runs on the IO dispatcher, so LiveData is updated with postValue; any throwable, including
     * checkNotNull when no detail is found, ends in Failure.
     */
    private fun load(questId: QuestId) = viewModelScope.launch(Dispatchers.IO) {
        try {
            //Show loading
            mutableResultData.postValue(QuestDetailViewResult.Loading)

            //Load detail
            val detail = checkNotNull(questDetailRepository.findQuestDetail(questId))

            //Download files if needed
            val filesDownloaded = if (detail.isValid(fileProvider)) {
                // Files already valid means no download and the quest counts as ready.
                true
            } else {
                // The download's result decides isQuestReadyToPlay.
                detail.downloadMultimedia(fileProvider, fileLoader)
            }

            //Cancel old location updates
            locationJob?.cancel()

            //Request user location updates
            locationJob = observeLocation(
                request = LocationRequests.slowLocationRequest,
                permissions = suspendPermissions
            ) { locationState: LocationState ->
                when (locationState) {
                    is LocationState.Success -> mutableUserDistance.postValue(
                        detail.position.distanceToPoint(locationState.location.toLatLngAlt())
                    )
                    // Every non-success location state posts null so no stale distance remains
                    // shown.
                    LocationState.LocationDisabled -> mutableUserDistance.postValue(null)
                    LocationState.NoLocation -> mutableUserDistance.postValue(null)
                    LocationState.NoPermission -> mutableUserDistance.postValue(null)
                }
            }

            // postValue keeps only the latest pending value, so the earlier Loading may be
            // replaced by Success before observers see it.
            mutableResultData.postValue(
                QuestDetailViewResult.Success(
                    questDetail = detail,
                    isQuestReadyToPlay = filesDownloaded
                )
            )

            //Send analytics
            mutableEffectData.postEvent(QuestDetailViewEffect.SendAnalytics(detail.id, detail.name))
        } catch (e: Throwable) {
            mutableResultData.postValue(QuestDetailViewResult.Failure)
        }
    }

    /**
     * Only asks the repository to reset; no result is posted here.
     */
    fun resetQuest(questId: QuestId) = viewModelScope.launch(Dispatchers.IO) {
        questDetailRepository.resetQuest(questId)
    }
}
