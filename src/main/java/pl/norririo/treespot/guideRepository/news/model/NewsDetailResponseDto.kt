/*
 * Maps a news detail response into NewsDetail, gathering the thumbnail and media ids into one
 * image list and parsing the optional dates.
 */
package pl.norririo.treespot.guideRepository.news.model

import pl.norririo.framework.guide.extensions.toTreespotDate
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId
import pl.norririo.treespot.guideCommon.news.NewsDetail
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

data class NewsDetailResponseDto(
    val id: Int,
    val thumb_id: Int?,
    val title: String,
    val content: String,
    val date_add: String?,
    val date_modify: String?,
    val date_publish: String?,
    val media: List<MediaNewsDetailDto>
) {
    fun toNewsDetail(): NewsDetail {
        // The thumbnail image, if present, goes first and media follow in response order; e.g.
        // thumb_id 7 and media ids 3, 5 give images 7, 3, 5, each tied to the article id.
        val images = mutableListOf<ItemMultimedia>()
        thumb_id?.let {
            images.add(
                ItemMultimedia.ScaledPhoto.Image(
                    id = MultimediaId(thumb_id),
                    itemId = ItemId(id),
                    role = "",
                    author = "",
                    title = "",
                    userData = null
                )
            )
        }
        // With no thumb_id and empty media the list stays empty.
        images.addAll(media.map { media ->
            ItemMultimedia.ScaledPhoto.Image(
                id = MultimediaId(media.id),
                itemId = ItemId(id),
                role = "",
                author = "",
                title = "",
                userData = null
            )
        })

        // Each date stays null when absent and is otherwise parsed with toTreespotDate; the HTML
        // content becomes the description.
        return NewsDetail(
            id = ItemId(id),
            name = title,
            description = HtmlDescription(content),
            multimedia = images,
            dateAdd = date_add?.toTreespotDate(),
            dateModify = date_modify?.toTreespotDate(),
            datePublish = date_publish?.toTreespotDate(),
            customAttributes = null
        )
    }
}
