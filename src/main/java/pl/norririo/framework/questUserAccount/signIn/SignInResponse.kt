/*
 * Models the three outcomes of the old sign-in call that SignInResponseFactory produces.
 */
package pl.norririo.framework.questUserAccount.signIn

import pl.norririo.framework.questUserAccount.signIn.model.QuestModel
import pl.norririo.framework.questUserAccount.signUp.UserAuthorization
import pl.norririo.library.mvvm.architecture.error.RequestFailure

@Deprecated("Only for compatibility, for new project use new treespot user account API")
sealed class SignInResponse {
  /**
   * Pairs the token from the reply with the plays, after they have been converted to QuestModel.
   */
  class Success(val authorization: UserAuthorization, val quests: List<QuestModel>) : SignInResponse()

  class Failure(val message: String?, val errors: List<String>) : SignInResponse()

  /**
   * Constructor internal, so only this module creates it.
   */
  data class ServerError internal constructor(val requestFailure: RequestFailure) : SignInResponse()
}
