package pl.norririo.treespot.featureUser.account.manager

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.treespot.commonModel.R

/**
 * The signed-in Treespot user, as the server's sign-in and sign-up answer it (JSON) and as it is stored.
 */
@Serializable
data class TreespotUserData(
    val login: String,
    override val token: String,
    val email: String? = null,
    @SerialName("avatar")
    val avatarUrl: String? = null,
) : UserData {

    @Transient
    val avatarPhoto: Photo = avatarUrl?.takeIf { it.isNotEmpty() }?.let { Photo.Url(it) }
        ?: Photo.Resource.from(R.drawable.ic_account)

    override fun toStringRepresentation(): String = json.encodeToString(serializer(), this)

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** The user read from its JSON [text], null when the text is not one. */
        fun fromString(text: String): TreespotUserData? =
            runCatching { json.decodeFromString(serializer(), text) }.getOrNull()
    }
}
