/*
 * Shape of the JSON stored in a stream row's data column.
 */
package pl.norririo.treespot.guideRepository.multimedia

data class MultimediaStreamTypeDto(
    val url: String,
    val type: String,
)
