/*
 * Binds list items to row views: a photo with a fallback resource, a trimmed name, distance and
 * duration text, and the distance and bearing from the last cached device location. The two
 * loadLocation variants read the cached location, show or hide the distance text and optional
 * arrow together, and report whether a location was available, so callers can tell a missing fix
 * from an item without a position.
 */
@file:JvmName("ItemViewHolderExtensionsKt")

package pl.norririo.treespot.treespotCommon.baseItem

import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.load
import pl.norririo.library.photoUtilsLibrary.resource
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

/**
 * Does nothing without an image view; the no-photo resource serves as both the placeholder while
 * loading and the error image.
 */
fun <T : Photographed> BaseViewHolder<T>.loadItemImage(entity: T, photoView: ImageView?, noPhoto: Photo.Resource, size: ImageSize) {
    if (photoView == null) return
    entity.getPhoto(size, noPhoto).load(photoView)
        .errorRes(noPhoto.resource(photoView))
        .addPlaceholder(noPhoto.resource(photoView))
        .loadInto(photoView)
}

fun <T : Named> BaseViewHolder<T>.loadItemName(entity: T, nameView: TextView) {
    nameView.text = entity.name.trim()
}

fun <T : Positionable> loadLocation(
    entity: T,
    distanceText: TextView?,
    distanceArrow: ImageView? = null,
    rotateArrow: Boolean = false
): Boolean {
    if (distanceText == null) return false
    val cachedLocation = getLastCachedLocation()
    val location = (cachedLocation as? LocationState.Success)?.location?.toLatLngAlt()

    // A position with latitude or longitude exactly 0.0 counts as missing (see Positionable), so
    // the views are hidden then too.
    if (location != null && entity.hasPosition) {
        distanceText.showView()
        distanceArrow?.showView()
        distanceText.text =
            location.distanceToPoint(entity.position).toStringKmMetres()

        // Rotation is set only when requested; otherwise the arrow keeps whatever rotation it
        // already had, which matters for recycled rows.
        if (rotateArrow) {
            val angle = location.angleToCoordinate(entity.position).toFloat()
            distanceArrow?.rotation = angle
        }
    } else {
        distanceText.hideView()
        distanceArrow?.hideView()
    }
    // True whenever a cached location exists, even if the entity had no position and the views
    // were hidden.
    return cachedLocation is LocationState.Success
}

fun loadLocation(
    position: LatLngAlt?,
    distanceText: TextView?,
    distanceArrow: ImageView? = null,
    rotateArrow: Boolean = false
): Boolean {
    if (distanceText == null) return false
    val cachedLocation = getLastCachedLocation()
    val location = cachedLocation.toLatLngAlt()

    // Same rule as the generic variant, but for a bare nullable position: null, or a zero latitude
    // or longitude, hides the views.
    if (location != null && position != null && position.latitude != 0.0 && position.longitude != 0.0) {
        distanceText.showView()
        distanceArrow?.showView()
        distanceText.text =
            location.distanceToPoint(position).toStringKmMetres()

        if (rotateArrow) {
            val angle = location.angleToCoordinate(position).toFloat()
            distanceArrow?.rotation = angle
        }
    } else {
        distanceText.hideView()
        distanceArrow?.hideView()
    }
    return (cachedLocation is LocationState.Success)
}

fun <T : Distancable> BaseViewHolder<T>.loadItemDistance(entity: T, nameView: TextView) {
    nameView.text = entity.distance.toStringKmMetres()
}

fun <T : Durationable> BaseViewHolder<T>.loadItemDuration(entity: T, nameView: TextView) {
    nameView.text = entity.duration.toStringMinute()
}
