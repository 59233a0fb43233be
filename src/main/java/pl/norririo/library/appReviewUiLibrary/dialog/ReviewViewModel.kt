/*
 * Drives the review dialog. Button handlers post a ReviewDialogViewResult, and toViewState
 * combines it with the last state into the next ReviewDialogViewState. Actions that touch storage
 * or the network run in coroutines on a ReviewManager. One-off effects are posted to effectData,
 * wrapped as LifecycledObject.
 */
package pl.norririo.library.appReviewUiLibrary.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.appReviewLibrary.networking.Result
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewEffect
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewResult
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewState
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

/**
 * Review dialog: "do you like the app?" leads to the store rating (like) or to a problem report (dislike).
 */
internal class ReviewViewModel(reviewFactory: ReviewFactory) : BaseCoroutineViewModel() {

    /**
     * The manager shares the factory's state flow, so review state saved here is seen by other
     * managers.
     */
    private val reviewManager = reviewFactory.create()

    /**
     * MediatorLiveData, so it can follow mutableResultData through scanMap; it is exposed only as
     * read-only LiveData.
     */
    private val mutableStateData = MediatorLiveData<ReviewDialogViewState>()
    val stateData: LiveData<ReviewDialogViewState> = mutableStateData
    private val mutableResultData = MutableLiveData<ReviewDialogViewResult>()
    private val mutableEffectData = MutableLiveData<LifecycledObject<ReviewDialogViewEffect>>()
    val effectData: LiveData<LifecycledObject<ReviewDialogViewEffect>> = mutableEffectData

    init {
        // ReviewDialogViewState() is the starting state that the first result is applied to.
        mutableStateData.scanMap(ReviewDialogViewState(), mutableResultData) { lastState, result ->
            result.toViewState(lastState)
        }
    }

    /**
     * True while no state has been set; after that it follows showRateScreen.
     */
    val showingFirstScreen: Boolean
        get() = stateData.value?.showRateScreen ?: true

    fun showRating() {
        mutableResultData.value = ReviewDialogViewResult.ToRateScreen
    }

    fun onLikeClicked() {
        mutableResultData.value = ReviewDialogViewResult.ToPositiveScreen
    }

    fun onDislikeClicked() {
        mutableResultData.value = ReviewDialogViewResult.ToFormScreen
    }

    /**
     * askLater sets the start count to 0 and stamps the current time, so the prompt waits for both
     * the required starts and the interval again.
     */
    fun askMeLater() = launch {
        reviewManager.askLater()
    }

    fun dontAskAgainClicked() = launch {
        reviewManager.dontAskAgain()
    }

    /**
     * Sets dontAskAgain before the store effect, so the prompt never comes back once the user has
     * agreed.
     */
    fun agreedToReviewApp() = launch {
        reviewManager.dontAskAgain()
        mutableEffectData.postEvent(ReviewDialogViewEffect.GoToRateScreen)
    }

    fun sendNegative(email: String, comment: String) = launch {
        // Only Success stops future prompts and emits NegativeReviewSent; BadRequest and Failure
        // leave the state as it was and emit nothing.
        if (reviewManager.sendNegativeReview(email, comment) == Result.Success) {
            reviewManager.dontAskAgain()
            mutableEffectData.postEvent(ReviewDialogViewEffect.NegativeReviewSent)
        }
    }
}
