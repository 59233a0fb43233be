package pl.norririo.library.httpClient.clientInfo

import kotlinx.serialization.Serializable

/**
 * The information about the device (PC, Android, iPhone etc.).
 */
@Serializable
class RequestDevice(
    /**
     *  The name of the device
     */
    val name: String,
) {
    companion object
}
