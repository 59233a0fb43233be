/*
 * Fills one event row in a list with the category icon, item image, start date, name and a
 * favourites icon taken from the event's planner attribute. A tap on the favourites container
 * passes the item id and the inverted planner flag to onFavouritesClick. The row does not change
 * its own state on a tap; its owner must rebind it. bindWithPayload redraws only the favourites
 * icon. Both bind paths set item, which the click handler reads, so a bind must come before any
 * tap.
 */
package pl.norririo.treespot.componentEvent.list.recyclerView

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import kotlin.Pair

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.isValid
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.R
import pl.norririo.treespot.componentFavourites.ui.FavouritesListView
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getIsInPlanner
import pl.norririo.treespot.treespotCommon.baseItem.loadItemImage

class EventViewHolder(itemView: View, private val onFavouritesClick: (Pair<ItemId, Boolean>) -> Unit) : BaseViewHolder<AppEvent>(itemView) {
    lateinit var item: AppEvent
    private val itemFavourites: FavouritesListView? = itemView.findViewById(R.id.item_favourites_icon)
    private val itemFavouritesContainer: FrameLayout? = itemView.findViewById(R.id.item_favourites_container)

    init {
        itemFavouritesContainer?.onClick {
            // A missing attributes object or flag counts as not in the planner, so a tap then
            // sends true (add).
            val isInPlanner = item.event.attributes?.getIsInPlanner() ?: false
            onFavouritesClick(item.id to isInPlanner.not())
        }
    }

    override fun bind(position: Int, entity: AppEvent) {
        item = entity
        val itemView = itemView
        loadCategoryImage(itemView, entity)
        loadItemImage(entity, itemView.findViewById<ImageView>(R.id.item_image), AppConstants.noPhoto, ApplicationSettings.photoSize)
        loadStartDate(entity)
        val itemName = itemView.findViewById<TextView>(R.id.item_name)
        itemName.text = entity.name
        loadIsInFavourites(entity)
    }

    override fun bindWithPayload(position: Int, t: AppEvent, payloads: List<Any>) {
        item = t
        // The first payload must be a list whose first element is a Boolean, e.g. [[true]]; any
        // other element type returns early and leaves the icon as it was.
        val isInFavourites = (payloads[0] as ArrayList<Any>)[0] as? Boolean ?: return
        itemFavourites ?: return
        when (isInFavourites) {
            true -> itemFavourites.renderInFavourites()
            else -> itemFavourites.renderNotInFavourites()
        }
    }


    private fun loadStartDate(event: AppEvent) {
        val tv = itemView.findViewById<TextView>(R.id.item_date)
        tv?.text = event.event.createTimeString().get(itemView.context)
    }

    private fun loadCategoryImage(itemView: View, entity: AppEvent) {
        val iv = itemView.findViewById<ImageView>(R.id.item_category_image) ?: return
        // Visibility is set back to VISIBLE because a recycled row may have hidden this view for
        // an earlier event without a valid photo.
        entity.event.getCategoryPhoto(ApplicationSettings.defaultCategoryIconSize).run { if (isValid()) { iv.visibility = View.VISIBLE; loadInto(iv) } else iv.hideView() }
    }

    private fun loadIsInFavourites(entity: AppEvent) {
        // Rows without the icon view skip this step; an event with no planner flag gets the icon
        // hidden.
        val isInFavourites = if (itemFavourites == null)
            return
        else
            entity.event.attributes?.getIsInPlanner() ?: run {
                itemFavourites?.hideView()
                return
            }

        // showView is needed because a recycled row may have hidden the icon for an earlier event.
        itemFavourites.showView()
        when (isInFavourites) {
            true -> itemFavourites.renderInFavourites()
            else -> itemFavourites.renderNotInFavourites()
        }
    }
}
