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
        val images = mutableListOf<ItemMultimedia.Image>()
        thumb_id?.let {
            images.add(
                ItemMultimedia.ScaledPhoto.Image(
                    multimediaId = MultimediaId(thumb_id),
                    src = null,
                    srcWebp = "",
                    authorName = "",
                    source = "",
                    coherenceProjectUrl = ""
                )
            )
        }
        images.addAll(media.map { media ->
            ItemMultimedia.ScaledPhoto.Image(
                multimediaId = MultimediaId(media.id),
                src = null,
                srcWebp = "",
                authorName = "",
                source = "",
                coherenceProjectUrl = ""
            )
        })

        return NewsDetail(
            id = ItemId(id),
            title = title,
            description = HtmlDescription(content),
            photos = images,
            dateOfAdd = date_add?.toTreespotDate(),
            dateOfModification = date_modify?.toTreespotDate(),
            datePrivate = date_publish?.toTreespotDate(),
            null,
            null
        )
    }
}
