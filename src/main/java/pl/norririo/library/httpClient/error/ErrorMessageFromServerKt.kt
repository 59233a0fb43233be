@file:JvmName("ErrorMessageFromServerKt")

package pl.norririo.library.httpClient.error

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import pl.norririo.library.kotlinUtils.serialization.Serialization

/**
 *When Server return message with code 4xx or 5xx.
 * Many servers return messages to user with error code 4xx/5xx. Eg. When opens body like
 * {"message": "your account is blocked", "code": "your_account_is_blocked".}
 *
 * @return ErrorMessageFromServer.Text when JSON message contains:{"message": "xxx", "code": "xxx"}.
 * Contains [code] value if exists in JSON.
 *
 * @return ErrorMessageFromServer.FormErrors when JSON message is map:{"password": ["this password is too simple"], "email": ["email is used yet"]}.
 * Availability message can be check by [ErrorMessageFromServer.FormErrors.getFor] method.
 */
suspend fun HttpError.getErrorMessageFromServer(json: Json = Serialization.commonJson): ErrorMessageFromServer? {
    return when (this) {
        is HttpError.Client -> {
            response.getMessageError(json)
        }
        is HttpError.Server -> {
            response.getMessageError(json)
        }
        else -> null
    }
}

private suspend fun HttpResponse.getMessageError(json: Json): ErrorMessageFromServer? {
    val contentType = headers[HttpHeaders.ContentType].orEmpty()

    if (contentType.contains("form-error")) {
        // error for inputs, map of errors per input, eg ["email": ["already in use"]]
        val bodyText = bodyAsText()
        val map = json.decodeFromString(
            MapSerializer(String.serializer(), ListSerializer(String.serializer())),
            bodyText
        )
        return ErrorMessageFromServer.FormErrors(errorMap = map)
    } else if (contentType.contains("message")) {
        val bodyText = bodyAsText()
        return json.decodeFromString(ErrorMessageFromServer.Text.serializer(), bodyText)
    }
    return null
}
