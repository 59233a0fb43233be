package pl.norririo.library.userAccountLibrary

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration
import pl.norririo.library.userAccountLibrary.storage.CachedKeychainUserStorage
import pl.norririo.library.userAccountLibrary.storage.PreferencesUserStorage
import pl.norririo.library.userAccountLibrary.storage.UserStorage

/**
 * Koin module of the user account: the [UserStorage] and the [UserAccount] of the app's [UserData] type.
 */
class UserAccountInitialization<T : UserData>(
    private val configuration: UserAccountConfiguration<T>
) {

    fun createModule(): Module = module {
        single<UserStorage<T>> { createStorage(androidContext()) }
        single { UserAccount(get<UserStorage<T>>(), configuration) }
    }

    /** Encrypted storage where the device has a key store, plain preferences where it has none. */
    private fun createStorage(context: Context): UserStorage<T> =
        runCatching<UserStorage<T>> { CachedKeychainUserStorage(context, configuration) }
            .getOrElse { PreferencesUserStorage(context, configuration) }
}
