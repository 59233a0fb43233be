/*
 * A Ktor client plugin that checks 200 OK JSON responses for an error status inside the body and
 * throws it as a client or server response exception. prepare builds it from a Config, and install
 * registers a phase ahead of Receive whose interceptor runs validate on every response container.
 */
package pl.norririo.library.httpClient.uglyResponse

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.util.AttributeKey
import io.ktor.util.pipeline.PipelinePhase
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.readText
import kotlinx.serialization.json.Json

class UglyHttpValidator(private val json: Json, private val predicate: (HttpResponse) -> Boolean) {

    class Config {
        /**
         * Both fields must be set inside the install block, because prepare reads them and an
         * unset one throws UninitializedPropertyAccessException.
         */
        lateinit var json: Json
        lateinit var predicate: (HttpResponse) -> Boolean
    }

    suspend fun validate(container: HttpResponseContainer, context: HttpClientCall): HttpResponseContainer {
        // Responses without a Content-Type header, or rejected by the predicate, pass through
        // untouched.
        val contentType = context.response.contentType() ?: return container
        if (!predicate(context.response)) return container
        if (!(context.response.status == HttpStatusCode.OK && contentType.match(ContentType.Application.Json))) return container
        // Assumes the body is still a raw byte channel at this phase, and reads all of it into
        // memory.
        val text = (container.response as ByteReadChannel).readRemaining().readText()
        // A 200 OK response may still carry an error status in its JSON body; turn it into a response exception
        try {
            val status = json.decodeFromString(UglyResponseStatus.serializer(), text)
            if (status.isError()) {
                // Codes outside 400..599 match no branch, so an error status with such a code lets
                // the response through.
                when (status.code) {
                    in 400..499 -> throw io.ktor.client.plugins.ClientRequestException(context.response.withNewCode(status.code!!), text)
                    in 500..599 -> throw io.ktor.client.plugins.ServerResponseException(context.response, text)
                }
            }
        } catch (exception: Throwable) {
            // Only the exceptions thrown above escape, while decoding failures are printed and the
            // body is still returned.
            if (exception is ResponseException) throw exception
            exception.printStackTrace()
        }
        // The original body channel has been consumed, so pass a fresh one downstream
        return HttpResponseContainer(container.expectedType, ByteReadChannel(text.encodeToByteArray()))
    }

    companion object : HttpClientPlugin<Config, UglyHttpValidator> {
        override val key: AttributeKey<UglyHttpValidator> = AttributeKey("UglyHttpValidator")

        override fun install(plugin: UglyHttpValidator, scope: HttpClient) {
            val phase = PipelinePhase("BeforeValidation")
            // Running before Receive means the body has not yet been transformed into the expected
            // type.
            scope.responsePipeline.insertPhaseBefore(HttpResponsePipeline.Phases.Receive, phase)
            scope.responsePipeline.intercept(phase) { container ->
                proceedWith(plugin.validate(container, context))
            }
        }

        override fun prepare(block: Config.() -> Unit): UglyHttpValidator {
            val config = Config()
                .apply { block() }
            return UglyHttpValidator(config.json, config.predicate)
        }
    }
}
