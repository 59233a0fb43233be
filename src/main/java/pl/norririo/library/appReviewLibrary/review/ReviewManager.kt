package pl.norririo.library.appReviewLibrary.review

import kotlinx.coroutines.flow.MutableStateFlow
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewLibrary.networking.AppReviewApi
import pl.norririo.library.appReviewLibrary.networking.Result
import pl.norririo.library.appReviewLibrary.storage.AppReviewStorage
import review.transferData.AppReview

/**
 * The "happy session" rule: the review prompt may show once the app was started
 * [HappySessionConfig.requiredReadingTime] times and [HappySessionConfig.invokeInterval] has passed since it
 * last showed (or since the first start), unless the user rated the app, reported a problem or declined for good.
 */
class ReviewManager internal constructor(
    private val storage: AppReviewStorage,
    private val api: AppReviewApi,
    private val configuration: AppReviewConfiguration,
    private val happySessionConfig: HappySessionConfig,
    private val state: MutableStateFlow<AppReview?>
) {

    val shouldAskForReview: Boolean
        get() {
            val appReview = state.value ?: return false
            return !appReview.dontAskAgain &&
                appReview.applicationStarts >= happySessionConfig.requiredReadingTime &&
                System.currentTimeMillis() - appReview.lastInvokeTime >= happySessionConfig.invokeInterval.inWholeMilliseconds
        }

    /** Counts an app start. */
    suspend fun applicationStarted() {
        val appReview = load() ?: AppReview(0, System.currentTimeMillis(), false)
        save(appReview.copy(applicationStarts = appReview.applicationStarts + 1))
    }

    /** The prompt was shown and put off: counting starts again. */
    suspend fun askLater() {
        val appReview = load() ?: AppReview(0, 0, false)
        save(appReview.copy(applicationStarts = 0, lastInvokeTime = System.currentTimeMillis()))
    }

    /** The prompt never shows again. */
    suspend fun dontAskAgain() {
        val appReview = load() ?: AppReview(0, System.currentTimeMillis(), false)
        save(appReview.copy(dontAskAgain = true))
    }

    /** Sends a problem report to the review service. */
    internal suspend fun sendNegativeReview(email: String, comment: String): Result =
        try {
            val response = api.sendReview(
                appId = configuration.appId,
                appVersion = configuration.appVersion,
                isDevelop = configuration.isDevelop,
                email = email,
                comment = comment
            )
            when {
                response.isSuccessful -> Result.Success
                response.code() == 400 -> Result.BadRequest
                else -> Result.Failure
            }
        } catch (e: Exception) {
            Result.Failure
        }

    private suspend fun load(): AppReview? = state.value ?: storage.get()

    private suspend fun save(appReview: AppReview) {
        storage.save(appReview)
        state.value = appReview
    }
}
