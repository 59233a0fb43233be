package pl.norririo.library.userAccountLibrary

/** Data of a signed-in user, kept by the user storage as its string representation. */
interface UserData {
    /** Authorization token sent with the user's requests. */
    val token: String

    fun toStringRepresentation(): String
}
