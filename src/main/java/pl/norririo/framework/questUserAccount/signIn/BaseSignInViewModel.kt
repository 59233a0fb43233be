package pl.norririo.framework.questUserAccount.signIn

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import pl.norririo.framework.questUserAccount.QuestUserData
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.questUserAccount.signIn.model.QuestSaver
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.userAccountLibrary.UserAccount

@Deprecated("Only for compatibility, for new project use new treespot user account API")
abstract class BaseSignInViewModel(
  private val userAccountNetworking: UserAccountNetworking,
  private val userAccount: UserAccount<QuestUserData>,
  private val questSaver: QuestSaver
) : ViewModel() {

  /**
   * @param login is username
   * @param password is password
   * */
  fun signIn(login: String, password: String): Job = viewModelScope.launch {
    onSignInStarted()

    val request = SignInRequest(login, password)
    val response = userAccountNetworking.signIn(request)
    if (response is SignInResponse.Success) {

      val questModels = response.quests
      questSaver.convertAndSave(questModels)

      val userData = QuestUserData(login, response.authorization.token)
      userAccount.signIn(userData)
      onSignInSuccessful()
    } else if (response is SignInResponse.Failure) {
      onSignInFailure(response.message, response.errors)
    } else if (response is SignInResponse.ServerError) {
      onSignInServerError(response.requestFailure)
    }
    return@launch
  }

  /**
   * Should show loading
   * */
  abstract fun onSignInStarted()

  /**
   * Should navigate to LoggedIn Fragment
   * */
  abstract fun onSignInSuccessful()

  /**
   * Should show error
   *
   * @param message  is main message for error
   * @param errors  is list of specifying errors
   * */
  abstract fun onSignInFailure(message: String?, errors: List<String>)

  /**
   * Should show error - something bad happen
   * */
  abstract fun onSignInServerError(requestFailure: RequestFailure)
}
