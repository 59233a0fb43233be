package pl.norririo.treespot.featureUser

import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData

/**
 * The user account of the app: the stored [TreespotUserData] is read back from its JSON.
 */
class TreespotUserConfiguration : UserAccountConfiguration<TreespotUserData> {

    override fun loadFromStringRepresentation(text: String): TreespotUserData? = TreespotUserData.fromString(text)

    override fun logNonFatalGet(userAccount: UserData?, t: Throwable) {
        t.printStackTrace()
    }

    override fun logNonFatalSet(userAccount: UserData?, t: Throwable) {
        t.printStackTrace()
    }
}
