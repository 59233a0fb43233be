package pl.norririo.treespot.guideCommon.article

import java.util.Date
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.socials.Socials
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * An article with its text and everything the article screen shows.
 * [groupId] is the item the article belongs to (its parent), [date] the last change (or creation) date.
 */
data class ArticleDetail(
    val article: Article,
    val description: HtmlDescription,
    val groupId: ItemId,
    val categories: List<Category.Child>,
    val multimediaList: List<ItemMultimedia>,
    val socials: Socials,
    val dateAdd: Date?,
    val date: Date?,
    val params: List<ParameterValue>,
    val www: Www?,
    val mail: EmailAddress?,
    val phoneNumbers: PhoneNumbers,
    val location: LatLng?
)
