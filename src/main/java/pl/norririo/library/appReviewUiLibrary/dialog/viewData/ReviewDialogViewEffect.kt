package pl.norririo.library.appReviewUiLibrary.dialog.viewData

internal sealed class ReviewDialogViewEffect {
    /** The user agreed to rate the app in the store. */
    object GoToRateScreen : ReviewDialogViewEffect()

    /** The problem report reached the review service. */
    object NegativeReviewSent : ReviewDialogViewEffect()
}
