package pl.norririo.library.httpClient.clientInfo

import kotlinx.serialization.Serializable

/**
 * The information about the system (Android, iOS, etc.)
 */
@Serializable
class RequestSystem(
    /**
     *  The type of the system the device is running
     */
    val type: SystemType,
    /**
     *  The version of the system
     */
    val version: String = "",
)
{
    companion object
}
