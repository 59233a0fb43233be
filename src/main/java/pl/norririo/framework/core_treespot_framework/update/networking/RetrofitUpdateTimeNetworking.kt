/*
 * Fetches the last update time on the IO dispatcher and turns the result into an
 * UpdateTimeResponse through UpdateTimeResponseFactory. A successful body becomes a success
 * response, an error status becomes a server error, and any thrown error becomes a Failure.
 */
package pl.norririo.framework.core_treespot_framework.update.networking

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.framework.core_treespot_framework.update.UpdateTimeResponse
import pl.norririo.framework.core_treespot_framework.update.UpdateTimeResponseFactory
import pl.norririo.library.mvvm.architecture.error.RequestFailure

class RetrofitUpdateTimeNetworking(private val updateApi: UpdateTimeApi) : UpdateTimeNetworking {

    override suspend fun getUpdateTime(): UpdateTimeResponse =
        withContext(Dispatchers.IO) {
            val factory = UpdateTimeResponseFactory()

            try {
                // execute() blocks until the response arrives, which is why the call runs inside
                // Dispatchers.IO.
                val response = updateApi.getLastUpdateTime().execute()

                if (response.isSuccessful) {
                    factory.createSuccessResponse(response.body()!!.string())
                } else {
                    factory.createServerError(response.errorBody()?.string() ?: "")
                }
            } catch (throwable: Throwable) {
                factory.createFailure(RequestFailure(throwable))
            }
        }
}
