/*
 * Fills a trip row with the trip's category icon, length, duration, image, name, favourites state
 * and distance from the last cached location. bind fills the whole row and stores the trip in
 * item, which the click handler set up in init reads. bindWithPayload only redraws the favourites
 * icon and leaves the rest of the row as it was.
 */
package pl.norririo.treespot.guideUi.trip.list

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import java.util.ArrayList

import kotlin.time.DurationUnit

import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.isValid
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.componentFavourites.ui.FavouritesListView
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.isInPlanner
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.item.loadItemImage
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName

internal class TripViewHolder(
    itemView: View,
    private val onFavouritesClick: (Pair<ItemId, Boolean>) -> Unit
) : BaseViewHolder<AppTrip>(itemView) {

    /**
     * Holds the last bound trip, and the favourites click reads it on each tap, so a bind must
     * come before the first click.
     */
    lateinit var item: AppTrip

    private val itemImage: ImageView = itemView.findViewById(R.id.item_image)
    private val itemName: TextView = itemView.findViewById(R.id.item_name)
    /**
     * The nullable views may be missing from a row layout, and each use checks for null before
     * touching them.
     */
    private val locationView: LocationView? = itemView.findViewById(R.id.item_location_info)
    private val itemCategoryImage: ImageView? = itemView.findViewById(R.id.item_category_image)
    private val tripLength: TextView = itemView.findViewById(R.id.trip_length)
    private val tripDuration: TextView = itemView.findViewById(R.id.trip_duration)
    private val itemFavourites: FavouritesListView? = itemView.findViewById(R.id.item_favourites_icon)
    private val itemFavouritesContainer: FrameLayout? = itemView.findViewById(R.id.item_favourites_container)

    init {
        itemFavouritesContainer?.onClick {
            // A missing attributes object counts as not in the planner. For example, null
            // attributes sends the trip's id paired with true, a request to add it.
            val isInFavourites = item.trip.attributes?.isInPlanner ?: false
            onFavouritesClick(item.id to !isInFavourites)
        }
    }

    override fun bind(position: Int, entity: AppTrip) {
        item = entity
        loadCategoryImage(entity.trip)
        loadTripAttributes(entity.trip)
        loadItemImage(entity, itemImage)
        loadItemName(entity, itemName)
        loadIsInFavourites(entity)
        // Distance is set only when the cached location is a Success; any other state passes null
        // to setDistance.
        locationView?.setDistance((getLastCachedLocation() as? LocationState.Success)
            ?.location
            ?.toLatLngAlt()
            ?.distanceToPoint(entity.position))
    }

    override fun bindWithPayload(position: Int, t: AppTrip, payloads: List<Any>) {
        item = t
        // The first payload carries the new favourites state as its first element
        ((payloads[0] as ArrayList<*>)[0] as? Boolean)?.also {
            // Without a favourites view the payload is ignored, and a first element that is not a
            // Boolean skips the update; the icon's visibility is left unchanged.
            itemFavourites ?: return
            if (it) {
                itemFavourites.renderInFavourites()
            } else {
                itemFavourites.renderNotInFavourites()
            }
        }
    }

    private fun loadTripAttributes(trip: Trip) {
        // Length is shown only when it is above zero, otherwise the field is hidden; duration
        // below follows the same rule, checked in seconds.
        if (trip.distance.inMeters > 0) {
            tripLength.text = trip.distance.toStringKmMetres()
            tripLength.showView()
        } else {
            tripLength.hideView()
        }
        if (trip.duration.toDouble(DurationUnit.SECONDS) > 0) {
            tripDuration.text = trip.duration.toStringMinute()
            tripDuration.showView()
        } else {
            tripDuration.hideView()
        }
    }

    private fun loadCategoryImage(trip: Trip) {
        // A layout without a category image skips loading, and an invalid photo hides the view.
        itemCategoryImage ?: return
        val categoryPhoto = trip.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)
        if (categoryPhoto.isValid()) {
            categoryPhoto.loadInto(itemCategoryImage)
            itemCategoryImage.showView()
        } else {
            itemCategoryImage.hideView()
        }
    }

    private fun loadIsInFavourites(entity: AppTrip) {
        itemFavourites ?: return
        val isInFavourites = entity.trip.attributes?.isInPlanner
        // A null planner flag hides the icon, while true or false shows it and picks which state
        // to render.
        if (isInFavourites != null) itemFavourites.showView()
        if (isInFavourites == null) {
            itemFavourites.hideView()
        } else if (isInFavourites) {
            itemFavourites.renderInFavourites()
        } else {
            itemFavourites.renderNotInFavourites()
        }
    }
}
