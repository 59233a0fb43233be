/*
 * Downloads quest plays from the server and saves them locally: execute sends a GET to the plays
 * endpoint, parses the body with Gson as an array of QuestApiModel, converts each one to
 * QuestModel and passes the list to QuestSaver.
 */
package pl.norririo.treespot.featureQuest.questState

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import com.google.gson.Gson

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.get

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.questUserAccount.signIn.model.QuestModel
import pl.norririo.framework.questUserAccount.signIn.model.QuestSaver
import pl.norririo.framework.questUserAccount.signIn.model.api.QuestApiModel
import pl.norririo.library.httpClient.error.mapCallError

class QuestStateDownloadService(
    private val httpClient: HttpClient,
    private val questSaver: QuestSaver
) {
    /**
     * baseUrl is read once, when the service is constructed.
     */
    private val url = "${TreespotApplication.baseUrl}quest/rest/plays"

    // Download failures are mapped but otherwise ignored; only a successful download is saved.
    suspend fun execute() {
        runCatching {
            httpClient.get(url) {
                // Non-2xx responses throw here, so they go to the error branch rather than to
                // parsing.
                expectSuccess = true
            }.body<String>().let { Gson().fromJson(it, Array<QuestApiModel>::class.java).map(QuestApiModel::convert) }
        }.mapError { it.mapCallError() }
            .onSuccess { saveModels(it) }
    }

    /**
     * Exceptions from saving are caught into this Result, which execute discards.
     */
    private suspend fun saveModels(models: List<QuestModel>): Result<Unit, Throwable> = runCatching {
        questSaver.convertAndSave(models)
    }
}
