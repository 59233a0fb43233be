package pl.norririo.library.httpClient.clientInfo

import kotlinx.serialization.Serializable

/**
 * The information about the requesting application (a Third-party application, web browser etc).
 */
@Serializable
class RequestApp(
    /**
     * The name of the application
     */
    val name: String,
    /**
     * The version of the application
     */
    val version: String = "",
) {
    companion object
}
