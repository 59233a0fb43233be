/*
 * Sends real requests through a Ktor CIO client to a local JDK HttpServer. It checks how the
 * thrown failures map to HttpError, and how error bodies are read back as ErrorMessageFromServer.
 * The server answers each path from the answers table. expectSuccess makes any non-2xx status
 * throw, and UglyHttpValidator, applied to every response, also fails a 200 whose JSON carries an
 * error code. call() returns the mapped error of a request that must fail.
 */
package pl.norririo.library.httpClient.error

import com.sun.net.httpserver.HttpServer
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.httpClient.uglyResponse.UglyHttpValidator

class HttpErrorMappingTest {

    // path -> status, content type, body
    private val answers = mapOf(
        "/missing" to Triple(404, "text/plain", "no such page"),
        "/broken" to Triple(503, "text/plain", "down"),
        "/form" to Triple(422, "application/form-error+json", """{"email":["already in use","too long"]}"""),
        "/blocked" to Triple(403, "application/message+json", """{"message":"Account blocked","code":"blocked"}"""),
        "/ugly" to Triple(200, "application/json", """{"status":"ERROR","code":401,"data":null}"""),
        "/fine" to Triple(200, "application/json", """{"status":"OK","code":200}"""),
    )

    /**
     * Port 0 lets the system pick a free port, which url reads back from the started server.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val (status, type, body) = answers.getValue(exchange.requestURI.path)
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", type)
            // Headers must go out before the body, and the declared length must equal the byte
            // count, not the character count.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    private val url = "http://127.0.0.1:${server.address.port}"

    private val client = HttpClient(CIO) {
        expectSuccess = true
        install(UglyHttpValidator) {
            json = Json { ignoreUnknownKeys = true }
            // A predicate that is always true submits every response to the validator.
            predicate = { true }
        }
    }

    @After
    fun stop() {
        client.close()
        server.stop(0)
    }

    private fun call(path: String): HttpError =
        runBlocking { runCatching { client.get(url + path).bodyAsText() } }.exceptionOrNull()!!.mapCallError()

    @Test
    fun statusCodesMapToTheirErrorKinds() {
        assertTrue(call("/missing") is HttpError.Client.NotFound)
        val server = call("/broken")
        // A 503 counts as reaching a server that failed, not as lost connectivity.
        assertTrue(server is HttpError.Server && server.isConnectToServerIssue && !server.isConnectionIssue)
        // a 200 answer whose JSON body carries an error status counts as that status
        assertTrue(call("/ugly") is HttpError.Client.Unauthorized)
        // A body with status OK and code 200 passes the validator unchanged.
        assertEquals("""{"status":"OK","code":200}""", runBlocking { client.get("$url/fine").bodyAsText() })

        // The socket is closed before the request, so nothing listens on that port and the
        // connection is refused.
        val freePort = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val refused = runBlocking { runCatching { client.get("http://127.0.0.1:$freePort/").bodyAsText() } }
        val noConnection = refused.exceptionOrNull()!!.mapCallError()
        assertTrue(noConnection is HttpError.NoInternet && noConnection.isConnectionIssue)
    }

    @Test
    fun serverMessagesAreReadByTheirContentType() = runBlocking {
        val form = call("/form").getErrorMessageFromServer() as ErrorMessageFromServer.FormErrors
        // Several messages for one field are joined with a comma and a space. A field with no
        // entry gives null.
        assertEquals("already in use, too long", form.getFor("email"))
        assertEquals(null, form.getFor("password"))
        assertEquals(ErrorMessageFromServer.Text("Account blocked", "blocked"), call("/blocked").getErrorMessageFromServer())
        // A plain-text body gives no server message.
        assertEquals(null, call("/missing").getErrorMessageFromServer())
    }
}
