/*
 * Results that move the review dialog between its rate, negative and positive screens; each copies
 * the last state with exactly one screen flag set to true.
 */
package pl.norririo.library.appReviewUiLibrary.dialog.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult

internal sealed class ReviewDialogViewResult : ViewResult<ReviewDialogViewState> {

    object ToRateScreen : ReviewDialogViewResult() {
        override fun toViewState(lastState: ReviewDialogViewState): ReviewDialogViewState {
            return lastState.copy(showRateScreen = true, showNegativeScreen = false, showPositiveScreen = false)
        }
    }

    object ToFormScreen : ReviewDialogViewResult() {
        override fun toViewState(lastState: ReviewDialogViewState): ReviewDialogViewState {
            // The form screen is shown through the negative flag, so from the default state this
            // yields rate false, negative true, positive false.
            return lastState.copy(showRateScreen = false, showNegativeScreen = true, showPositiveScreen = false)
        }
    }

    object ToPositiveScreen : ReviewDialogViewResult() {
        override fun toViewState(lastState: ReviewDialogViewState): ReviewDialogViewState {
            return lastState.copy(showRateScreen = false, showNegativeScreen = false, showPositiveScreen = true)
        }

    }
}
