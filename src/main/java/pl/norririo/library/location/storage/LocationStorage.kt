package pl.norririo.library.location.storage

import com.russhwolf.settings.Settings
import kotlin.time.Duration
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import pl.norririo.library.location.state.LocationState

/**
 * The last location: cached for this run, saved in [settings] with its save time for later runs.
 */
class LocationStorage(private val settings: Settings) {

    var cached: LocationState = LocationState.NoLocation
        private set

    fun cache(success: LocationState.Success) {
        cached = success
    }

    fun save(success: LocationState.Success) {
        val entry = LocationEntry(success.location, Clock.System.now())
        settings.putString(KEY_LOCATION, Json.encodeToString(LocationEntry.serializer(), entry))
    }

    /** The saved location, when it was saved not longer than [notOlderThan] ago. */
    fun saved(notOlderThan: Duration?): LocationState.Success? {
        val entry = settings.getStringOrNull(KEY_LOCATION)
            ?.let { Json.decodeFromString(LocationEntry.serializer(), it) }
            ?: return null
        if (notOlderThan != null && Clock.System.now() - entry.saveTime > notOlderThan) {
            return null
        }
        return LocationState.Success(entry.location)
    }

    private companion object {
        const val KEY_LOCATION = "location.last"
    }
}
