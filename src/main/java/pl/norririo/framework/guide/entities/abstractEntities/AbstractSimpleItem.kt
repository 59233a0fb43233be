package pl.norririo.framework.guide.entities.abstractEntities

import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import pl.norririo.library.baseEntity.Entity

/**
 * Item of the guide database (place, trip, event or article) as read by the converters.
 * Values the converters read without a field of their own go to [customAttributes].
 */
abstract class AbstractSimpleItem(id: Int = 0) : Entity(id), Parcelable {
    open var categoryId: Int = 0
    open var name: String = ""
    open var address: String = ""
    open var city: String = ""
    open var postCity: String = ""
    open var postalCode: String = ""
    open var recommended: Int = 0
    open var position: LatLng? = null
    open var photoId: Int = -1
    open var weight: Int = -1
    open val distanceFromUser: String = ""
    open val numberDistanceFromUser: Long = -1
    override val customAttributes: HashMap<String, Any> = HashMap()

    var hasPhoto: Boolean = false
    var hasPdf: Boolean = false
    var hasSound: Boolean = false
    var hasYouTube: Boolean = false
    var hasOldPhoto: Boolean = false
    var hasStream: Boolean = false
    var hasPanorama: Boolean = false

    abstract fun getItemName(): String
    abstract fun getItemLatitude(): Double
    abstract fun getItemLongitude(): Double
}
