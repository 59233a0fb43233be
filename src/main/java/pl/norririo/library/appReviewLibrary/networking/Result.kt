/*
 * Sealed set of three singleton outcomes, letting `when` checks over them be exhaustive.
 */
package pl.norririo.library.appReviewLibrary.networking

internal sealed class Result {
    object Success : Result()
    object Failure : Result()
    object BadRequest : Result()
}
