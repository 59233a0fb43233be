/*
 * Builds an ArticleDetail for one item row. The basic Article comes from
 * PrimitivesArticleConverter without custom attributes. The categories, multimedia and parameter
 * values are given once through the constructor and reused for every detail that this instance
 * converts. Text fields read by key are wrapped in their value types, and missing optional fields
 * become null instead of empty wrappers.
 */
package pl.norririo.treespot.guideRepository.article

import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.socials.Facebook
import pl.norririo.treespot.guideCommon.socials.Instagram
import pl.norririo.treespot.guideCommon.socials.Socials
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

class PrimitivesArticleDetailConverter(
    val categories: List<Category.Child>,
    val multimediaList: List<ItemMultimedia>,
    val params: List<ParameterValue>
) {

    fun convert(attributesReader: PrimitivesReader): ArticleDetail {
        val article = PrimitivesArticleConverter.convert(attributesReader, null)
        val description = attributesReader.getString("item_translation.description")
        val parentId = attributesReader.getInt("item.parent_id")
        val dateAdd = attributesReader.getDate("item.date_add")
        val dateModify = attributesReader.getDate("item.date_modify")

        // The detail's date prefers the modification date and falls back to the add date. For
        // example, a null date_modify with a set date_add yields the add date.
        val date = dateModify ?: dateAdd
        val instagram = attributesReader.getNullableString("instagram_url")
            ?.let { Instagram(it) }
        val facebook = attributesReader.getNullableString("facebook_url")
            ?.let { Facebook(it) }
        val www = attributesReader.getNullableString("item.www")
        val mail = attributesReader.getNullableString("item.email")
        // At most one phone number is read. A missing phone gives an empty list rather than a list
        // holding null.
        val phoneNumbers: List<String> = listOfNotNull(
            attributesReader.getNullableString("item.phone")
        )

        // Location is always null here, so coordinates reach the detail only through the embedded
        // article's position.
        return ArticleDetail(
            article = article,
            description = HtmlDescription(description),
            groupId = ItemId(parentId),
            categories = categories,
            multimediaList = multimediaList,
            socials = Socials(
                instagram,
                facebook
            ),
            dateAdd = dateAdd,
            date = date,
            params = params,
            www = www?.let { Www(it) },
            mail = mail?.let { EmailAddress(it) },
            phoneNumbers = PhoneNumbers(phoneNumbers),
            location = null
        )
    }
}
