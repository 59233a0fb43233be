/*
 * Loads the map style as a suspending call and returns the loaded Style. The flag chooses between
 * the plain style and the 3D style built from both URLs.
 */
package pl.norririo.mapboxEngine

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import kotlinx.coroutines.CoroutineScope
import pl.norririo.mapEngine.logs.AndroidLogs

internal class MapboxViewSetupStyleClosure2(
    private val load3dMap: Boolean,
    private val map: MapboxMap,
    private val styleUrl: String,
    private val style3dUrl: String,
) : suspend (CoroutineScope) -> Style {
    override suspend fun invoke(scope: CoroutineScope): Style {
        AndroidLogs.log("Setup style setStyleAndWait, 3d mode: $load3dMap")
        return if (load3dMap) map.set3dStyleAndWait(styleUrl, style3dUrl)
        else map.setStyleAndWait(styleUrl)
    }
}
