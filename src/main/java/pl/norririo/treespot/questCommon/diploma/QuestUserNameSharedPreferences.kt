/*
 * Implements QuestUserNamePreferences on a shared-preferences store, keeping the name under one
 * key.
 */
package pl.norririo.treespot.questCommon.diploma

import android.content.Context
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

class QuestUserNameSharedPreferences(
    context: Context
) : Preferences("QUEST_USER_NAME_PREF", context), QuestUserNamePreferences {

    /**
     * Yields an empty string until a name has been saved.
     */
    private var userNamePref: String by StringPref(PREF_QUEST, "")

    override var userName: String
        get() = userNamePref
        set(value) {
            userNamePref = value
        }

    companion object {
        private const val PREF_QUEST: String = "QUEST_USER_NAME"
    }
}
