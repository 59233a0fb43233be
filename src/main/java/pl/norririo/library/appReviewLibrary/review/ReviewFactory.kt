/*
 * Holds one state flow that every ReviewManager it creates shares, so a save made through one
 * manager is seen by the others without reading storage again.
 */
package pl.norririo.library.appReviewLibrary.review

import kotlinx.coroutines.flow.MutableStateFlow
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewLibrary.networking.AppReviewApi
import pl.norririo.library.appReviewLibrary.storage.AppReviewStorage
import review.transferData.AppReview

/**
 * Creates the [ReviewManager]s of the app; they share the review state last read or written.
 */
class ReviewFactory internal constructor(
    private val storage: AppReviewStorage,
    private val api: AppReviewApi,
    private val configuration: AppReviewConfiguration,
    private val happySessionConfig: HappySessionConfig
) {

    /**
     * Starts as null: managers read storage until the first save fills it, and shouldAskForReview
     * reports false while it is null.
     */
    private val state = MutableStateFlow<AppReview?>(null)

    /**
     * Each call returns a new manager over the same storage, API, settings and state.
     */
    fun create(): ReviewManager = ReviewManager(storage, api, configuration, happySessionConfig, state)
}
