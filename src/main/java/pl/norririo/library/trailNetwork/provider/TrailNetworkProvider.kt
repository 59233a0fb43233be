/*
 * Loads the trail network JSON, keeping the raw bytes in storage and the download time in
 * settings. get decodes the kept bytes and downloads only when none are kept. refresh also
 * downloads when the given server time is later than the stored one. Any parse or mapping failure
 * becomes InvalidData, and a failed request becomes Download.
 */
package pl.norririo.library.trailNetwork.provider

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.russhwolf.settings.Settings
import io.ktor.client.HttpClient
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.statement.readBytes
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import pl.norririo.library.trailNetwork.TrailNetwork
import pl.norririo.library.trailNetwork.provider.dto.TrailNetworkResponseDTO
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.TrailNetworkByteStorage

/**
 * Gives the trail network: from [byteStorage] when it holds one, else downloaded and kept there.
 * [settings] remember when the kept network was downloaded, so that [refresh] downloads only a newer one.
 */
class TrailNetworkProvider(
    private val httpClient: HttpClient,
    private val byteStorage: TrailNetworkByteStorage,
    private val settings: Settings,
) {

    sealed class Error {
        data class Download(val cause: Throwable) : Error()
        data class InvalidData(val cause: Throwable) : Error()
    }

    /**
     * Response fields missing from the DTO are skipped instead of failing the decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun get(trailNetworkUrl: String): Result<TrailNetwork, Error> {
        val cached = byteStorage.get()
        return if (cached != null) decode(cached) else download(trailNetworkUrl)
    }

    /**
     * Downloads the network again when the server's network, modified at [timestamp], is newer than the kept one.
     */
    suspend fun refresh(trailNetworkUrl: String, timestamp: Instant): Result<TrailNetwork, Error> {
        val downloadedAt = settings.getLongOrNull(DOWNLOAD_TIME_KEY)
        val cached = byteStorage.get()
        // With a stored time of 1000, a timestamp of 1000 reuses the kept copy and 1001 downloads.
        return if (cached == null || downloadedAt == null || timestamp.epochSeconds > downloadedAt) {
            download(trailNetworkUrl, timestamp)
        } else {
            decode(cached)
        }
    }

    private suspend fun download(trailNetworkUrl: String, timestamp: Instant? = null): Result<TrailNetwork, Error> {
        val bytes = try {
            // expectSuccess makes a non-2xx status throw, so it ends as a Download error like a
            // network failure.
            httpClient.get(trailNetworkUrl) { expectSuccess = true }.readBytes()
        } catch (exception: Exception) {
            return Err(Error.Download(exception))
        }
        val result = decode(bytes)
        // Bytes and time are stored only after a successful decode, so a broken response never
        // replaces the kept copy. The server timestamp, when given, is stored instead of now, so
        // that the next refresh compares times from the same source.
        if (result is Ok) {
            byteStorage.save(bytes)
            settings.putLong(DOWNLOAD_TIME_KEY, (timestamp ?: Clock.System.now()).epochSeconds)
        }
        return result
    }

    private fun decode(bytes: ByteArray): Result<TrailNetwork, Error> = try {
        Ok(json.decodeFromString(TrailNetworkResponseDTO.serializer(), bytes.decodeToString()).asTrailNetwork())
    } catch (exception: Exception) {
        Err(Error.InvalidData(exception))
    }

    private companion object {
        const val DOWNLOAD_TIME_KEY = "trailNetworkDownloadTime"
    }
}
