package pl.norririo.framework.core_database.databaseAssetsUpdater

import pl.norririo.framework.core_database.updater.models.UpdateTimeModel

sealed class UpdateResponse {
    /** The database already holds its data. */
    object NotNeeded : UpdateResponse()

    class Error(val throwable: Throwable) : UpdateResponse()

    /** @param timeModel modification times of the saved data, null when the assets do not tell them */
    class Success(val timeModel: UpdateTimeModel?) : UpdateResponse()
}
