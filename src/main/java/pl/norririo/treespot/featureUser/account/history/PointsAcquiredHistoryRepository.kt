/*
 * Fetches the user's points history and decodes it, returning either the history or an HttpError,
 * so request and decoding failures come back as values.
 */
package pl.norririo.treespot.featureUser.account.history

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get
import kotlinx.serialization.json.Json
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.treespot.featureUser.account.points.PointsAcquiredHistory

/**
 * The points the signed-in user acquired, from `rest/user/history` (the request carries the user's token).
 */
internal class PointsAcquiredHistoryRepository(private val client: HttpClient) {

    /**
     * Extra fields in the server's JSON are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun getAll(): Result<PointsAcquiredHistory, HttpError> = runCatching {
        // baseUrl is joined to the path without a separator, so it must end with a slash.
        // expectSuccess makes non-2xx answers throw, and the throw is then mapped to an HttpError.
        val text = client.get("${TreespotApplication.baseUrl}rest/user/history") {
            expectSuccess = true
        }.body<String>()
        json.decodeFromString(PointsAcquiredHistory.serializer(), text)
    }.mapError { throwable -> throwable.mapCallError() }
}
