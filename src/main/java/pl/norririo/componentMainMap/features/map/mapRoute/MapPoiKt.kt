/*
 * Converts a MappableItem into a MapPoi, taking the name, position and marker from the item and
 * the identifier, category photo and group from the caller.
 */
@file:JvmName("MapPoiKt")

package pl.norririo.componentMainMap.features.map.mapRoute

import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.map.MappableItem
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

fun MappableItem.toMapPoi(
    identifier: MapPoi.Id,
    categoryPhoto: Photo?,
    group: String
) : MapPoi = MapPoi(
    identifier = identifier,
    name = name,
    photo = getPhoto(ImageSize.LARGE, AppConstants.noPhoto).takeIf { hasPhoto() },
    markerPhoto = getMarker(ApplicationSettings.defaultMarkerIconSize),
    categoryPhoto = categoryPhoto,
    position = position,
    group = group
)
