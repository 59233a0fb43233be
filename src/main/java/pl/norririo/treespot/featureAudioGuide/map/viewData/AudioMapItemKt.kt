/*
 * Converts an audio map item into a map marker, copying its id, name, coordinates and visited
 * flag.
 */
@file:JvmName("AudioMapItemKt")

package pl.norririo.treespot.featureAudioGuide.map.viewData

import pl.norririo.treespot.featureAudioGuide.map.mapUtils.AudioMarker

fun AudioMapItem.toAudioMarker() = AudioMarker(
    itemId,
    name,
    latitude,
    longitude,
    isVisited
)
