package pl.norririo.framework.user_suggestions.model

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * An item suggested by the user: its form fields by name.
 */
data class SubmitItemRequest(val fields: Map<String, String>) {

    /** @return the fields as parts of a multipart request */
    fun createMap(): Map<String, RequestBody> =
        fields.mapValues { (_, value) -> value.toRequestBody("text/plain".toMediaTypeOrNull()) }
}
