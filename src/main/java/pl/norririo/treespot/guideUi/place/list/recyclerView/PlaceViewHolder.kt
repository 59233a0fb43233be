/*
 * Binds one AppPlace to a list row. bind fills the category icon, address, image, name, favourites
 * icon and distance from the last cached user location, while bindWithPayload only redraws the
 * favourites icon. Nullable views may be missing from the layout, and each helper returns early
 * without them. Taps on the favourites container report the toggled state through
 * onFavouritesClick.
 */
package pl.norririo.treespot.guideUi.place.list.recyclerView

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.isValid
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.componentFavourites.ui.FavouritesListView
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getIsInPlanner
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.guideUi.item.loadItemImage
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName

internal class PlaceViewHolder(itemView: View, private val onFavouritesClick: (Pair<ItemId, Boolean>) -> Unit) :
    BaseViewHolder<AppPlace>(itemView) {

    private val itemImage: ImageView = itemView.findViewById(R.id.item_image)
    private val itemName: TextView = itemView.findViewById(R.id.item_name)
    /**
     * Nullable because the lookup returns null when the inflated layout lacks this id; the same
     * holds for the optional views below.
     */
    private val locationView: LocationView? = itemView.findViewById(R.id.item_location_info)
    private val itemAddress: TextView? = itemView.findViewById(R.id.item_address)
    private val itemCategoryImage: ImageView? = itemView.findViewById(R.id.item_category_image)
    private val itemFavourites: FavouritesListView? = itemView.findViewById(R.id.item_favourites_icon)
    private val itemFavouritesContainer: FrameLayout? =
        itemView.findViewById(R.id.item_favourites_container)

    init {
        if (itemFavouritesContainer != null)
            // The item is read at tap time, so the toggle uses the entity from the latest bind. A
            // missing planner flag counts as false, so the first tap requests true.
            itemFavouritesContainer.onClick {
                val isInFavourites = item.place.attributes?.getIsInPlanner() ?: false
                onFavouritesClick(item.id to (!isInFavourites))
            }
    }

    /**
     * Set by both bind methods; reading it before the first bind throws.
     */
    lateinit var item: AppPlace

    override fun bind(position: Int, entity: AppPlace) {
        this.item = entity
        loadCategoryImage(entity.place)
        loadAddress(entity.address, entity.cityName)
        loadItemImage(entity, itemImage)
        loadItemName(entity, itemName)
        loadIsInFavourites(entity)
        // Distance from the last known user location, if any
        (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()
            ?.distanceToPoint(entity.position).also {
                // The also block runs even without a successful cached location, so setDistance
                // then receives null.
                locationView?.setDistance(it)
            }
    }

    override fun bindWithPayload(position: Int, item: AppPlace, payloads: List<Any>) {
        this.item = item
        // Only the first payload is read, and its first element must be a Boolean; any other type
        // returns without touching the icon.
        val payloadItems = payloads[0] as ArrayList<Any>
        val isInFavourites = payloadItems[0] as? Boolean ?: return
        itemFavourites?.apply {
            if (isInFavourites) renderInFavourites() else renderNotInFavourites()
        }
    }

    private fun loadIsInFavourites(item: AppPlace) {
        if (itemFavourites == null) return
        // Null means the place has no attributes or no planner flag, and then the icon is hidden.
        val isInFavourites = item.place.attributes?.getIsInPlanner()
        itemFavourites.setVisibilityBoolean(isInFavourites != null)
        if (isInFavourites == null) itemFavourites.hideView()
        else if (isInFavourites) {
            println("zed in fav")
            itemFavourites.renderInFavourites()
        } else {
            println("zed NOT in fav")
            itemFavourites.renderNotInFavourites()
        }
    }


    private fun loadAddress(address: String, cityName: String) {
        if (itemAddress == null) return
        val stringBuilder = StringBuilder()
        if (!address.isBlank()) stringBuilder.append(address)
        if (!cityName.isBlank()) stringBuilder.append(", $cityName")
        // Stripping the leading separator covers a blank address: a blank address with city "Oak"
        // gives ", Oak" and then "Oak". Address "Elm 2" with city "Oak" gives "Elm 2, Oak". When
        // both are blank, the text is empty and the view is hidden.
        val addressText = stringBuilder.toString().removePrefix(", ")
        itemAddress.text = addressText
        itemAddress.setVisibilityBoolean(addressText.isNotBlank())
    }

    private fun loadCategoryImage(place: Place) {
        if (itemCategoryImage == null) return
        val categoryPhoto: Photo =
            place.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)
        // Only a valid photo is loaded; otherwise the view stays hidden.
        itemCategoryImage.setVisibilityBoolean(categoryPhoto.isValid())
        if (categoryPhoto.isValid()) categoryPhoto.loadInto(itemCategoryImage)
        else itemCategoryImage.hideView()
    }

}
