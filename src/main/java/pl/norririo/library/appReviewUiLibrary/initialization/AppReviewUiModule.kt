/*
 * Builds a Koin module whose viewModel definition creates ReviewViewModel, resolving its one
 * constructor argument with get().
 */
package pl.norririo.library.appReviewUiLibrary.initialization

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.library.appReviewUiLibrary.dialog.ReviewViewModel

/**
 * Koin module of the review dialog.
 */
object AppReviewUiModule {

    operator fun invoke(): Module = module {
        viewModel { ReviewViewModel(get()) }
    }
}
