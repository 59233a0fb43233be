/*
 * Rebuilds QuestUserData from the JSON text that its toStringRepresentation writes, using a Moshi
 * adapter with Kotlin reflection; both non-fatal logging hooks do nothing.
 */
package pl.norririo.framework.questUserAccount

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration

@Deprecated("Only for compatibility, for new project use new treespot user account API")
class QuestUserConfiguration: UserAccountConfiguration<QuestUserData> {

    override fun loadFromStringRepresentation(text: String): QuestUserData {
        // A new Moshi is built on every call; if the text is the JSON literal null, the !! throws.
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(QuestUserData::class.java).fromJson(text)!!
    }

    override fun logNonFatalGet(userAccount: UserData?, t: Throwable) {
    }

    override fun logNonFatalSet(userAccount: UserData?, t: Throwable) {
    }
}
