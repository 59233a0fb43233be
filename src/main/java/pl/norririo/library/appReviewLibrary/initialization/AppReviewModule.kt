/*
 * Builds the Koin module of the review library from its configuration and happy-session settings.
 */
package pl.norririo.library.appReviewLibrary.initialization

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module of the review library.
 */
internal object AppReviewModule {

    /**
     * The declarations are made by AppReviewModuleInvokeClosure, which captures both settings.
     */
    operator fun invoke(
        configuration: AppReviewConfiguration,
        happySessionConfig: HappySessionConfig
    ): Module = module(moduleDeclaration = AppReviewModuleInvokeClosure(configuration, happySessionConfig))
}
