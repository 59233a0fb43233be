/*
 * Describes a quest level as a parcelable entity with an id, a minimum value and a name.
 */
package pl.norririo.framework.treespot_quest_framework.entities

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import pl.norririo.library.baseEntity.Entity

/**
 * Parcelize writes only primary-constructor properties to the parcel, which include the overridden
 * id.
 */
@Parcelize
data class QuestLevel(override var id: Int, var minValue: Int = 0, var name: String = "") : Entity(id), Parcelable
