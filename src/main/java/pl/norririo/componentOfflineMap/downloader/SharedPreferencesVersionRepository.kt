/*
 * Stores the current vector map version as an integer preference with a default of 0.
 */
package pl.norririo.componentOfflineMap.downloader

import android.content.Context
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

internal class SharedPreferencesVersionRepository(
    context: Context
) : Preferences("vector_maps_version", context), CurrentVersionRepository {

    override var version by IntPref(key = "vector_maps_current_version", default = 0)
}
