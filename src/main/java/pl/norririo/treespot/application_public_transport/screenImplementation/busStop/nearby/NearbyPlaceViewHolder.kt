/*
 * Fills one nearby place row from an AppPlace: category icon, address line, item image, name, and
 * distance from the last cached location. The address field, location view and category image are
 * looked up as nullable. Each of those loaders returns early, or the call is skipped through a
 * safe call, when its view is missing from the inflated layout. Image and name loading go through
 * shared helpers that take the item and the target views.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.busStop.nearby

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.androidUtilsLibrary.location.toLatLngAlt
import pl.norririo.library.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.coroutineLocation.state.LocationState
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.isValid
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonUi.LocationView
import pl.norririo.treespot.framework_public_transport.R
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.baseItem.loadItemImage
import pl.norririo.treespot.treespotCommon.baseItem.loadItemName

class NearbyPlaceViewHolder(itemView: View) : BaseViewHolder<AppPlace>(itemView) {

    private val itemImage: ImageView = itemView.findViewById(R.id.item_image)

    private val itemName: TextView = itemView.findViewById(R.id.item_name)
    private val locationView: LocationView? = itemView.findViewById(R.id.item_location_info)
    private val itemAddress: TextView? = itemView.findViewById(R.id.item_address)
    private val itemCategoryImage: ImageView? = itemView.findViewById(R.id.item_category_image)

    override fun bind(position: Int, entity: AppPlace) {

        loadCategoryImage(entity.place)
        loadAddress(entity.address, entity.cityName)
        loadItemImage(entity, itemImage, AppConstants.noPhoto, TreespotApplication.settings.photoSize)
        loadItemName(entity, itemName)
        // A distance is computed only when the last cached location is a success. In every other
        // case currentLocation is null, and setDistance receives null.
        val currentLocation = (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()
        val distance = currentLocation?.distanceToPoint(entity.position)
        locationView?.setDistance(distance)
    }

    private fun loadAddress(address: String, cityName: String) {
        if (itemAddress == null) return
        // Example: address "Main 1" and city "Town" give "Main 1, Town". A blank address with city
        // "Town" gives ", Town", which removePrefix cuts to "Town". Both blank give an empty
        // string, and the view is then hidden.
        val fullAddress = buildString {
            fun checkAdd(value: String, separator: String) {
                if (value.isNotBlank()) {
                    append(separator + value)
                }
            }
            checkAdd(address, separator = "")
            checkAdd(cityName, separator = ", ")
        }.removePrefix(", ")
        this.itemAddress.text = fullAddress
        // Visibility is set both ways on every bind, so a recycled row never keeps the address
        // state of its previous item.
        itemAddress.setVisibilityBoolean(fullAddress.isNotBlank())
    }

    private fun loadCategoryImage(entity: Place) {
        if (itemCategoryImage == null) return
        val categoryPhoto = entity.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize)
        if (categoryPhoto.isValid()) {
            // The holder may be recycled from a row whose image was hidden
            itemCategoryImage.setVisibilityBoolean(true)
            categoryPhoto.loadInto(itemCategoryImage)
        }
        else itemCategoryImage.hideView()
    }
}
