/*
 * Holds the fields Moshi reads from a send-game reply body, each of them nullable.
 */
package pl.norririo.framework.questUserAccount.sendGame.model

internal data class SendGameApiResponse(
  val status: String?,
  val code: Int?,
  val message: String?,
  val token: String?,
  val errors: Map<String, List<String>>?
)
