/*
 * Holds one audio guide item; its type, file and ids are fixed, while its location fields stay
 * mutable and coordinates may be null.
 */
package pl.norririo.library.audioManagerLibrary.model

data class AudioguidePlace(
        val type: AudioType,
        val file: Any,
        val name: String = "",
        val itemId: Int,
        val position: Int,
        var latitude: Double? = null,
        var longitude: Double? = null,
        var beaconId: String = "",
        var locationRadius: Double = 10.0
)
