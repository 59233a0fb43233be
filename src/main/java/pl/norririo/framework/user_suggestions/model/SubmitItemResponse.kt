package pl.norririo.framework.user_suggestions.model

/**
 * Answer of the server to a suggested item: [status] "OK" when it was accepted.
 */
data class SubmitItemResponse(
    val status: String,
    val message: Message? = null
) {
    /** @param errors what was wrong with the suggested item */
    data class Message(val errors: List<String>? = null)
}
