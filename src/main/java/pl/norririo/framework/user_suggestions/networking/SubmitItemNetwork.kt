/*
 * Declares a suspending call that sends a SubmitItemRequest, with an optional photo file, and
 * returns a SubmitItemResponse.
 */
package pl.norririo.framework.user_suggestions.networking

import java.io.File
import pl.norririo.framework.user_suggestions.model.SubmitItemRequest
import pl.norririo.framework.user_suggestions.model.SubmitItemResponse

interface SubmitItemNetwork {

    suspend fun send(request: SubmitItemRequest, photoFile: File?): SubmitItemResponse
}
