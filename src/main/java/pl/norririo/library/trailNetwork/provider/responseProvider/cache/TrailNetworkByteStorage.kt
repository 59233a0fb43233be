package pl.norririo.library.trailNetwork.provider.responseProvider.cache

/**
 * Keeps the last downloaded trail network response.
 */
interface TrailNetworkByteStorage {
    fun get(): ByteArray?

    fun save(byteArray: ByteArray)
}
