/*
 * Runs the block at once and returns any Throwable it threw, or null on success, inside an
 * OngoingRequest.
 */
package pl.norririo.library.mvvm.architecture.error

fun tryRequest(
    passJobCancellationException: Boolean = false,
    lambda: () -> Unit
): OngoingRequest {
    val error = try {
        lambda()
        null
    } catch (throwable: Throwable) {
        throwable
    }
    return OngoingRequest(
        error,
        passJobCancellationException
    )
}
