/*
 * Ktor extensions that set conditional and cache-only request headers, and read Last-Modified and
 * ETag back from responses for later revalidation.
 */
package pl.norririo.library.httpClient.cache

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.fromHttpToGmtDate
import io.ktor.http.toHttpDate
import io.ktor.util.date.GMTDate
import kotlinx.datetime.Instant
import kotlin.time.Duration

fun HttpRequestBuilder.ifModifiedSince(instant: Instant) {
    // Formats the instant as an HTTP date in GMT via epoch milliseconds.
    header(HttpHeaders.IfModifiedSince, GMTDate(instant.toEpochMilliseconds()).toHttpDate())
}

fun HttpRequestBuilder.etag(etag: String) {
    header(HttpHeaders.IfNoneMatch, etag)
}

fun HttpRequestBuilder.onlyFromCache(maxStale: Duration?) {
    val headerString = buildString {
        append("only-if-cached")
        if (maxStale != null) {
            // Truncated to whole seconds, so 90.5 seconds yields "only-if-cached, max-stale=90".
            append(", max-stale=${maxStale.inWholeSeconds}")
        }
    }
    header(HttpHeaders.CacheControl, headerString)
}

/**
 * A missing or unparsable Last-Modified header yields null instead of throwing.
 */
fun HttpResponse.lastModified(): Instant? =
    headers[HttpHeaders.LastModified]?.let { date ->
        runCatching { Instant.fromEpochMilliseconds(date.fromHttpToGmtDate().timestamp) }.getOrNull()
    }

fun HttpResponse.etag(): String? = headers[HttpHeaders.ETag]
