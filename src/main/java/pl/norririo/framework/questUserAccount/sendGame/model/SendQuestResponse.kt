/*
 * Models the three outcomes of sending a quest that SendQuestResponseFactory produces.
 */
package pl.norririo.framework.questUserAccount.sendGame.model

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class SendQuestResponse {

  object Success : SendQuestResponse()

  class Failure(val message: String?, val errors: List<String>) : SendQuestResponse()

  /**
   * Carries the failure of a request that got no usable reply; its constructor is internal to this
   * module.
   */
  data class ServerError internal constructor(val requestFailure: RequestFailure) : SendQuestResponse()
}
