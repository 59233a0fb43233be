package pl.norririo.library.userAccountLibrary

/** Whether a user is signed in, and who. */
sealed class UserSession<out T : UserData> {

    /** The signed-in user's token, empty when signed out. */
    abstract val token: String

    class OnSignedIn<out T : UserData>(val userData: T) : UserSession<T>() {
        override val token: String
            get() = userData.token
    }

    object OnSignedOut : UserSession<Nothing>() {
        override val token: String = ""
    }
}
