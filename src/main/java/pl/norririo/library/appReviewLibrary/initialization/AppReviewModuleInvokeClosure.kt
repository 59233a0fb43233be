/*
 * Declares the review library's three singletons in a Koin module: the API, a storage over its own
 * preferences file, and a ReviewFactory built from both of these plus the captured settings.
 */
package pl.norririo.library.appReviewLibrary.initialization

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import pl.norririo.library.appReviewLibrary.networking.AppReviewApi
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewLibrary.storage.AppReviewStorage
import pl.norririo.library.appReviewLibrary.storage.PreferencesReviewStorage

internal class AppReviewModuleInvokeClosure(
    private val configuration: AppReviewConfiguration,
    private val happySessionConfig: HappySessionConfig
) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<AppReviewApi>(definition = AppReviewModuleInvokeClosure1x1)

        module.single<AppReviewStorage> {
            // androidContext needs Koin to have been started with an Android context; the file
            // app_review is separate from the app's other preferences.
            PreferencesReviewStorage(androidContext().getSharedPreferences("app_review", Context.MODE_PRIVATE))
        }

        module.single {
            // get resolves the two singletons above, so the factory shares a single storage and a
            // single API.
            ReviewFactory(get<AppReviewStorage>(), get<AppReviewApi>(), configuration, happySessionConfig)
        }
    }
}
