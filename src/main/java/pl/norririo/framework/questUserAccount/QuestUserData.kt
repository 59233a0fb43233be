/*
 * Saved user record holding a login and token, written as JSON with Moshi so that
 * QuestUserConfiguration can parse it back.
 */
package pl.norririo.framework.questUserAccount

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import pl.norririo.library.userAccountLibrary.UserData

@Deprecated("Only for compatibility, for new project use new treespot user account API")
data class QuestUserData(
    val login: String,
    override val token: String
): UserData {

    override fun toStringRepresentation(): String {
        // Builds a fresh Moshi on each call.
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(QuestUserData::class.java).toJson(this)
    }
}
