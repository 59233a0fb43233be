/*
 * Function object that hands each ReviewDialogViewState to the renderView method of the dialog it
 * was built with.
 */
package pl.norririo.library.appReviewUiLibrary.dialog

import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewState

internal class ReviewDialogOnViewCreatedClosure(private val dialog: ReviewDialog) : (ReviewDialogViewState) -> Unit {
    override fun invoke(viewState: ReviewDialogViewState) {
        dialog.renderView(viewState)
    }
}
