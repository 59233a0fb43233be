/*
 * Models the three outcomes of fetching update times: a Success carrying an UpdateTimeModel, a
 * Failure wrapping a RequestFailure, or a ServerError wrapping a RequestServerError, and callers
 * branch on the subtype.
 */
package pl.norririo.framework.core_treespot_framework.update

import pl.norririo.framework.core.error.RequestServerError
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class UpdateTimeResponse private constructor() {

    class Success(val updateTimeModel: UpdateTimeModel) : UpdateTimeResponse() {
        companion object {
            /**
             * Builds a fixed Success whose seven model values are all 1000L, for use in tests.
             */
            fun createForTest(): UpdateTimeResponse {
                val long = 1000L
                val model = UpdateTimeModel(
                    long,
                    long,
                    long,
                    long,
                    long,
                    long,
                    long
                )
                return Success(model)
            }
        }
    }

    data class Failure(val requestFailure: RequestFailure) : UpdateTimeResponse()

    data class ServerError(val error: RequestServerError) : UpdateTimeResponse()
}
