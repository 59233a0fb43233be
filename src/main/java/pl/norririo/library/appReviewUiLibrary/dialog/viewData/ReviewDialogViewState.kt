/*
 * Screen flags for the review dialog; by default only the rate screen is shown.
 */
package pl.norririo.library.appReviewUiLibrary.dialog.viewData

internal data class ReviewDialogViewState(val showRateScreen: Boolean = true,
                                          val showNegativeScreen: Boolean = false,
                                          val showPositiveScreen: Boolean = false)
