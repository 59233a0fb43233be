package pl.norririo.treespot.guideRepository.news.model

import pl.norririo.framework.guide.extensions.toTreespotDate
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.news.News

data class NewsDto(
    val id: Int, val title: String, val thumb: String?, val date: String
) {
    fun toNews() = News(
        id = ItemId(id),
        title = title,
        image = Photo.Url(thumb ?: ""),
        dateOfPrivate = date.toTreespotDate(),
        datePublish = null
    )
}
