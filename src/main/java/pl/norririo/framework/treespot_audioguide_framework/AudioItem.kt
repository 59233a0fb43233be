/*
 * Models one audio guide stop as an immutable value, built either directly or from an AudioPlace
 * plus per-user visited and current-place flags.
 */
package pl.norririo.framework.treespot_audioguide_framework

import pl.norririo.library.audioManagerLibrary.model.AudioPlace
import pl.norririo.library.baseEntity.Entity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

/**
 * Only position has no default, so it must always be given; distanceFromUser stays null unless set
 * by the caller.
 */
data class AudioItem(
    override val id: Int,
    val itemId: ItemId = ItemId(0),
    val index: Int = 0,
    override val position: LatLngAlt,
    val locationRadius: Double = 20.0,
    val name: String = "",
    val resourceId: Int = -1,
    val tripId: Int = 0,
    val url: String? = null,
    val isCurrentPlace: Boolean = false,
    val isVisited: Boolean = false,
    val distanceFromUser: Distance? = null
) : Entity(id), Positionable {


    /**
     * A null latitude or longitude throws NullPointerException via !!; the place's position field
     * becomes index, and distanceFromUser is left null.
     */
    constructor(
        audioPlace: AudioPlace,
        isVisited: Boolean,
        isCurrentPlace: Boolean
    ) : this(
        id = audioPlace.id.toInt(),
        itemId = ItemId(audioPlace.itemId),
        index = audioPlace.position,
        position = LatLngAlt.create(audioPlace.latitude!!, audioPlace.longitude!!),
        locationRadius = audioPlace.locationRadius,
        name = audioPlace.name,
        resourceId = audioPlace.resourceId,
        tripId = audioPlace.tripId,
        url = audioPlace.uri,
        isCurrentPlace = isCurrentPlace,
        isVisited = isVisited,
    )


}
