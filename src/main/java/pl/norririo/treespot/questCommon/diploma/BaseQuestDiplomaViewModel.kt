/*
 * Saves a quest user name through an injected QuestUserNamePreferences, then hands it to the
 * subclass hook; loadUserName reads the stored value directly without a coroutine.
 */
package pl.norririo.treespot.questCommon.diploma

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseQuestDiplomaViewModel(
    private val questUserNamePreferences: QuestUserNamePreferences
) : ViewModel() {

    /**
     * The hook runs only after the value is written.
     */
    fun saveUserName(userName: String): Job = viewModelScope.launch {
        questUserNamePreferences.userName = userName
        onNameLoaded(userName)
    }

    fun loadUserName(): String = questUserNamePreferences.userName

    abstract fun onNameLoaded(name: String)

}
