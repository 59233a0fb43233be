package routing.sdk.shared

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Asks the routing server for version [version] of its API, answering in [contentType];
 * a request with a body sends it in [contentType] too.
 */
fun HttpRequestBuilder.setVersion(contentType: ContentType, version: Int) {
    accept(contentType.withParameter("version", version.toString()))
    if (body !is EmptyContent) contentType(contentType)
}
