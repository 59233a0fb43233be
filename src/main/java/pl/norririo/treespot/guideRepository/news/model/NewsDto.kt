/*
 * Holds one news list entry and converts it to News, wrapping the thumbnail as a URL photo and
 * parsing the date.
 */
package pl.norririo.treespot.guideRepository.news.model

import pl.norririo.framework.guide.extensions.toTreespotDate
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.news.News

data class NewsDto(
    val id: Int, val title: String, val thumb: String?, val date: String
) {
    /**
     * A null thumb is passed on as an empty URL string.
     */
    fun toNews() = News(
        id = ItemId(id),
        name = title,
        photo = Photo.Url(thumb ?: ""),
        date = date.toTreespotDate(),
        customAttributes = null
    )
}
