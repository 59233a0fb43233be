package pl.norririo.library.userAccountLibrary.configuration

import pl.norririo.library.userAccountLibrary.UserData

/** How an app's [UserData] is read back from storage, and where storage errors are reported. */
interface UserAccountConfiguration<T : UserData> {

    fun loadFromStringRepresentation(text: String): T?

    /** Reading the stored user failed. */
    fun logNonFatalGet(userAccount: UserData?, t: Throwable)

    /** Storing [userAccount] failed. */
    fun logNonFatalSet(userAccount: UserData?, t: Throwable)
}
