package review.transferData

/**
 * Stored state of the review prompt.
 *
 * @param applicationStarts app starts since the prompt was last shown
 * @param lastInvokeTime when the prompt was last shown (or the first start), epoch milliseconds
 * @param dontAskAgain the user rated the app, reported a problem or asked not to be asked again
 */
data class AppReview(
    val applicationStarts: Int,
    val lastInvokeTime: Long,
    val dontAskAgain: Boolean
)
