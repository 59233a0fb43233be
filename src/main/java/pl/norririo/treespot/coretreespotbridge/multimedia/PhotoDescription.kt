/*
 * Serializable pair of author and title strings describing a photo.
 */
package pl.norririo.treespot.coretreespotbridge.multimedia

import kotlinx.serialization.Serializable

@Serializable
data class PhotoDescription(val author: String, val title: String)
