/*
 * Builds an Article from one row of primitive attributes, reading each value by its key from a
 * PrimitivesReader and attaching the caller's custom attributes map unchanged. A position is
 * created only when both coordinates are present.
 */
package pl.norririo.treespot.guideRepository.article

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

object PrimitivesArticleConverter {

    fun convert(attributesReader: PrimitivesReader, customAttributes: HashMap<String, Any?>?): Article {
        val id = attributesReader.getInt("item.id")
        val name = attributesReader.getString("item_translation.name")
        val typeId = attributesReader.getInt("item.category_id")
        val photoId = attributesReader.getInt("photo_id")
        val date = attributesReader.getDate("item.date_add")
        // A coordinate of exactly 0.0 counts as absent. For example, latitude 0.0 with longitude
        // 21.0 gives no position at all, because both must be non-null.
        val lat: Double? = attributesReader.getDouble("item.latitude")
            .takeIf { it != 0.0 }
        val lng: Double? = attributesReader.getDouble("item.longitude")
            .takeIf { it != 0.0 }

        return Article(
            id = ItemId(id),
            name = name,
            categoryId = typeId,
            pictureId = photoId,
            dateAdd = date,
            customAttributes = customAttributes,
            position = if (lat != null && lng != null) LatLng.create(lat, lng) else null
        )
    }
}
