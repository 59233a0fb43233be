package pl.norririo.framework.core.network

import pl.norririo.library.mvvm.architecture.error.RequestFailure

/**
 * Turns what a request ended with into the response model [T].
 */
abstract class NetworkResponseFactory<T> {

    /** @param json body of a successful answer */
    abstract fun createSuccessResponse(json: String): T

    /** The request did not reach the server or its answer could not be read. */
    abstract fun createFailure(failure: RequestFailure): T

    /** @param errorJson body of an error answer of the server */
    abstract fun createServerError(errorJson: String): T
}
