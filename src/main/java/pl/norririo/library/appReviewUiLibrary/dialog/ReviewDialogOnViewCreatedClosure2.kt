/*
 * Function object that hands each ReviewDialogViewEffect to the resolveEffect method of the dialog
 * it was built with.
 */
package pl.norririo.library.appReviewUiLibrary.dialog

import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewEffect

internal class ReviewDialogOnViewCreatedClosure2(private val dialog: ReviewDialog) : (ReviewDialogViewEffect) -> Unit {
    override fun invoke(effect: ReviewDialogViewEffect) {
        dialog.resolveEffect(effect)
    }
}
