/*
 * Converts places and events into map POIs whose category photo is a URL to the category icon, at
 * the default icon size from the settings. Both extensions build a TreespotItem identifier from
 * the item's id and its item type. They then hand that identifier to the generic toMapPoi together
 * with the photo and the caller's group.
 */
package pl.norririo.componentMainMap.features.map.pois

import pl.norririo.componentMainMap.features.map.mapRoute.MapPoi
import pl.norririo.componentMainMap.features.map.mapRoute.toMapPoi
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.Categoriezed

/**
 * The wrapped place or event must implement Categoriezed; otherwise the cast in the callers below
 * throws ClassCastException.
 */
private fun createCategoryPhoto(item: Categoriezed): Photo = Photo.Url(UrlProvider.getCategoryIconUrl(item.categoryId, size = ApplicationSettings.defaultCategoryIconSize))

fun AppPlace.toMapPoi(group: String): MapPoi = toMapPoi(identifier = MapPoi.Id.TreespotItem(id, ItemType.PLACE), categoryPhoto = createCategoryPhoto(place as Categoriezed), group)
fun AppEvent.toMapPoi(group: String): MapPoi = toMapPoi(identifier = MapPoi.Id.TreespotItem(id, ItemType.EVENT), categoryPhoto = createCategoryPhoto(event as Categoriezed), group)
