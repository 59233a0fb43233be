package pl.norririo.library.appReviewLibrary.initialization

import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import pl.norririo.library.appReviewLibrary.review.ReviewFactory

/**
 * Settings of the review service the app reports to; [initializeFactory] puts the review library into Koin.
 */
class AppReviewConfiguration(
    val basicUrl: String,
    val appId: String,
    val appVersion: String,
    val isDevelop: Boolean
) {

    fun initializeFactory(happySessionConfig: HappySessionConfig): ReviewFactory {
        LOGGIN_ON = isDevelop
        val koin = GlobalContext.get()
        koin.setProperty(REVIEW_URL_PROPERTY_KEY, basicUrl)
        loadKoinModules(AppReviewModule(this, happySessionConfig))
        return koin.get()
    }

    companion object {
        const val REVIEW_URL_PROPERTY_KEY = "APP_REVIEW_URL"

        /** Logs the review service's HTTP traffic (develop builds). */
        var LOGGIN_ON = false
    }
}
