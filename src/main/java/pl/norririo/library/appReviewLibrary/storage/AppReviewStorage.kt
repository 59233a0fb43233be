package pl.norririo.library.appReviewLibrary.storage

import review.transferData.AppReview

/** Keeps the [AppReview] state between app starts. */
interface AppReviewStorage {
    suspend fun save(appReview: AppReview)
    suspend fun get(): AppReview?
    suspend fun remove()
}
