/*
 * Turns the Firebase Messaging token task into a suspending call that returns a sealed result.
 * get() suspends, and getTokenFromTask attaches listeners whose callback resumes the coroutine
 * with Exists or Error.
 */
package pl.norririo.library.coroutinePushFcm.token

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

sealed class FcmToken {

    class Exists(val value: String) : FcmToken()

    class Error(val throwable: Throwable) : FcmToken()

    companion object {
        suspend fun get() =
            suspendCancellableCoroutine<FcmToken> { continuation ->
                try {
                    getTokenFromTask(continuation)
                } catch (throwable: Throwable) {
                    // Failures while getting the instance or attaching listeners resume with Error
                    // rather than reaching the caller.
                    continuation.resume(Error(throwable))
                }
            }

        private fun getTokenFromTask(continuation: CancellableContinuation<FcmToken>) {
            FirebaseMessaging.getInstance().token.apply {
                addOnCanceledListener {
                    // A cancelled task cancels the coroutine, so the caller gets a
                    // CancellationException instead of an Error.
                    continuation.cancel()
                }
                addOnFailureListener { exception ->
                    continuation.resume(Error(exception))
                }
                addOnSuccessListener { token ->
                    try {
                        // A null token counts as a failure, so Exists always holds a non-null
                        // value.
                        if (token != null) {
                            continuation.resume(Exists(token))
                        } else {
                            continuation.resume(Error(Throwable("Token wasn't found")))
                        }
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                        continuation.resume(Error(throwable))
                    }
                }
            }
        }

    }
}
