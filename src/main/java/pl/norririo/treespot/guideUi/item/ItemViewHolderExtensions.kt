package pl.norririo.treespot.guideUi.item

import android.widget.ImageView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.loadItemImage as loadItemImageOf

/** Loads the item's photo in the application's size, the "no photo" image standing in for a missing one. */
fun <T : Photographed> BaseViewHolder<T>.loadItemImage(entity: T, photoView: ImageView?) {
    loadItemImageOf(entity, photoView, AppConstants.noPhoto, ApplicationSettings.photoSize)
}
