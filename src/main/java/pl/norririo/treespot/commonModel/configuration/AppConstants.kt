package pl.norririo.treespot.commonModel.configuration

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.photoUtilsLibrary.from
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.commonModel.R
import routing.core.type.RouteType

object AppConstants {

    /**
     * id of category of places
     */
    internal const val TOP15_CATEGORY_ID: Int = 25

    /**
     * id of category of places
     */
    internal const val TAXI_CATEGORY_ID: Int = 85

    /**
     * id of category of events
     */
    internal const val RECOMMENDED_EVENTS_CATEGORY_ID: Int = 113

    /**
     * Id of article about the region
     */
    internal const val ABOUT_THE_REGION_ID: Int = -1

    internal const val INFORMATIONS_ARTICLE_ID: Int = 790

    internal const val BRA_ARTICLE_ID: Int = 791

    /**
     * Place holder for missing image
     */
    val noPhoto = Photo.Resource.from(
        R.drawable.no_photo
    )
    val mapVectorTileKey = "app-vector-tile-url"
    
    /**
     * Url that is used for updating map network data.
     */
    val trailNetworkUrl
        get() = TreespotApplication.baseUrl.plus("/update/network")

    var serverPort: Int = 0

    val vectorMapTileUrl
        get() = StringBuilder("http://127.0.0.1")
            .append(":$serverPort")
            .append("/styles/local")
            .toString()

    fun RouteType.Companion.fromCategoryId(categoryId: Int): RouteType {
        return RouteType.FOOT
    }
}
