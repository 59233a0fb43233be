/*
 * Supplies the raster tile URL for the map by reading it from the settings repository.
 */
package pl.norririo.treespot.commonMap.tile

import pl.norririo.treespot.coretreespotbridge.map.tile.amistad.AmistadRasterTileUrlProvider
import pl.norririo.treespot.guideCommon.settings.SettingsRepository

class DatabaseAmistadRasterUrlProvider(private val settingsRepository: SettingsRepository) :
    AmistadRasterTileUrlProvider {

    override suspend fun get(): String {
        // A missing setting yields an empty string rather than null.
        return settingsRepository.getValue("app-raster-tile-url").orEmpty()
    }
}
