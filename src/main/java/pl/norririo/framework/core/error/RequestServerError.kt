package pl.norririo.framework.core.error

/**
 * Error body the server answers a failed request with.
 */
data class RequestServerError(
    val code: Int? = null,
    val message: String? = null
)
