package pl.norririo.library.httpClient.downloadFile

import io.ktor.client.HttpClient
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.File

/**
 * Downloads [url] into [file], streaming the body.
 *
 * @throws io.ktor.client.plugins.ResponseException when the server answers with a non-2xx status
 */
suspend fun HttpClient.downloadFileOrThrow(file: File, url: String) {
    prepareGet(url) { expectSuccess = true }.execute { response ->
        file.outputStream().use { output -> response.bodyAsChannel().copyTo(output) }
    }
}
