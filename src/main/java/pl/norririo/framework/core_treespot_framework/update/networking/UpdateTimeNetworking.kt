package pl.norririo.framework.core_treespot_framework.update.networking

import pl.norririo.framework.core_treespot_framework.update.UpdateTimeResponse

/**
 * Asks the server when its data was last modified.
 */
interface UpdateTimeNetworking {

    suspend fun getUpdateTime(): UpdateTimeResponse
}
