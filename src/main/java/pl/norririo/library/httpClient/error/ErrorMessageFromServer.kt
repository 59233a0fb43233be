/*
 * Represents a server error body as either per-field form errors or a text message with an
 * optional code.
 */
package pl.norririo.library.httpClient.error

import kotlinx.serialization.Serializable

@Serializable
sealed class ErrorMessageFromServer {
    @Serializable
    data class FormErrors(val errorMap: Map<String, List<String>>) : ErrorMessageFromServer() {

        companion object {
            fun empty() = FormErrors(emptyMap())
        }

        /**
         * Joins the key's messages with ", " and returns null when the key is absent.
         */
        fun getFor(key: String): String? {
            return errorMap[key]?.joinToString(separator = ", ")
        }
    }

    @Serializable
    data class Text(val message: String, val code: String? = null) : ErrorMessageFromServer()
}
