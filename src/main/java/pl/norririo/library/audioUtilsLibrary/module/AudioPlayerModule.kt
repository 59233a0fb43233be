/*
 * Declares the Koin bindings for the player: one PlayerControllers instance shared across the app,
 * and a view model built from the Android application plus a resolved dependency.
 */
package pl.norririo.library.audioUtilsLibrary.module

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerControllers
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerViewModel

object AudioPlayerModule {
    operator fun invoke(): Module = module {
        single { PlayerControllers() }
        // A new PlayerViewModel is created per owner, while get() resolves from Koin's registered
        // definitions.
        viewModel { PlayerViewModel(androidApplication(), get()) }
    }
}
