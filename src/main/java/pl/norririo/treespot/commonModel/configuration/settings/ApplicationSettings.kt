/*
 * Supplies app-wide configuration as a single object: fixed database, router, image and camera
 * values, plus web view styling that can change at runtime. updateWebViewSettings swaps the value
 * that the webViewSettings getter returns, so callers should read webViewSettings again after each
 * theme change instead of caching it.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.util.AudioMarkerIcon
import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings

internal object ApplicationSettings : AbstractApplicationSettings() {
    /**
     * Starts as the light WebViewSettings, so webViewSettings returns it until
     * updateWebViewSettings(true) runs.
     */
    private var selectedWebViewSettings: BaseWebViewSettings = WebViewSettings

    override val webViewSettings: BaseWebViewSettings
        get() = selectedWebViewSettings

    override val databaseSettings: AbstractDatabaseSettings = DatabaseSettings

    override val routerSettings: AbstractRouterSettings = RouterSettings

    /**
     * Pair of map center and zoom; defaultCameraUpdate below reads both parts.
     */
    override val baseCameraUpdateIngredients = LatLng(53.1242572534312960, 18.008749316130440) to 10f

    override val placeHolderDrawable: Int = R.drawable.no_photo

    override val menuDefaultDirection = 1

    override val audioMarkerIcon: AudioMarkerIcon = AudioMarkerIcon.Icon(icon = R.drawable.marker_audio_icon)

    override val photoSize = ImageSize.XLARGE

    val audioguideTripCategoryId: Int = 112
    val audioguideRadiusParamId: Int = 1

    /**
     * Built anew on each read: the pair's first part goes through toLatLng, and the Float zoom 10f
     * becomes the Double 10.0.
     */
    val defaultCameraUpdate: CameraPositionUpdate.ToPointZoom
        get() = CameraPositionUpdate.ToPointZoom(
            latLng = baseCameraUpdateIngredients.first.toLatLng(),
            zoom = baseCameraUpdateIngredients.second.toDouble()
        )

    fun updateWebViewSettings(isDarkTheme: Boolean) {
        selectedWebViewSettings = if (isDarkTheme) DarkWebViewSettings else WebViewSettings
    }
}
