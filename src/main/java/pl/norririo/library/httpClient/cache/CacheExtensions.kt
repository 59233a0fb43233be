package pl.norririo.library.httpClient.cache

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import kotlinx.datetime.Instant
import kotlin.time.Duration

fun HttpRequestBuilder.ifModifiedSince(instant: Instant) {
    header(HttpHeaders.IfModifiedSince, instant.toString())
}

fun HttpRequestBuilder.etag(etag: String) {
    header(HttpHeaders.ETag, etag)
}

fun HttpRequestBuilder.onlyFromCache(maxStale: Duration?) {
    val headerString = buildString {
        append("only-if-cached")
        if (maxStale != null) {
            append(", max-stale=${maxStale.inWholeSeconds}")
        }
    }
    header(HttpHeaders.CacheControl, headerString)
}

fun HttpResponse.lastModified(): Instant? =
    headers[HttpHeaders.LastModified]?.let { date ->
        runCatching { Instant.parse(date) }.getOrNull()
    }

fun HttpResponse.etag(): String? = headers[HttpHeaders.ETag]
