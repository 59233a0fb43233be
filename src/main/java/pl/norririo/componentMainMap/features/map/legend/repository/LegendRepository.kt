package pl.norririo.componentMainMap.features.map.legend.repository

import kotlinx.serialization.SerializationException
import pl.norririo.componentMainMap.features.map.legend.LegendDto
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.treespot.guideCommon.settings.SettingsRepository

/**
 * Legend of the map's trails, kept as JSON in the guide's settings under [LEGEND_KEY].
 */
class LegendRepository(
    private val settingsRepository: SettingsRepository,
) {

    /** @return null when the guide has no legend or it can't be read */
    suspend fun get(): LegendDto? {
        val json = settingsRepository.getValue(LEGEND_KEY)?.takeIf { it.isNotBlank() } ?: return null
        return try {
            Serialization.commonJson.decodeFromString(LegendDto.serializer(), json)
        } catch (e: SerializationException) {
            null
        }
    }

    companion object {
        const val LEGEND_KEY = "app-map-legend"
    }
}
