/*
 * Abstract settings that extend Settings with map camera, web view, database, router and drawable
 * configuration. Subclasses must supply the abstract values. The open members carry defaults for
 * menu direction, icon sizes, the audio marker, error drawable, trip duration and Retrofit
 * logging.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.LatLng
import kotlin.Pair
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_treespot_framework.util.AudioMarkerIcon
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings
import pl.norririo.treespot.coretreespotbridge.settings.Settings

abstract class AbstractApplicationSettings : Settings() {

    open val menuDefaultDirection: Int = 1

    abstract val baseCameraUpdateIngredients: Pair<LatLng, Float>
    abstract val webViewSettings: BaseWebViewSettings
    abstract val databaseSettings: AbstractDatabaseSettings
    abstract val routerSettings:AbstractRouterSettings
    @get:DrawableRes
    abstract val placeHolderDrawable: Int
    /**
     * Copies placeHolderDrawable once, when the object is constructed, so it does not follow the
     * placeholder afterwards.
     */
    open val errorDrawable: Int = placeHolderDrawable
    open fun calculateTripDuration(distance: Double, categoryId: Int, id: Int): Duration {
        // The default ignores all three arguments and returns a negative duration of one minute;
        // only an override yields a real estimate.
        return (-1).minutes
    }

    open val audioMarkerIcon: AudioMarkerIcon = AudioMarkerIcon.None
    open val defaultCategoryIconSize: ImageSize = ImageSize.SMALL
    open val defaultMarkerIconSize: ImageSize = ImageSize.XSMALL
    open val enableRetrofitLogging: Boolean = true
}
