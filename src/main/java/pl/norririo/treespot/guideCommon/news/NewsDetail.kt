/*
 * Models the full news view: an HTML description, a multimedia list and optional add, modify and
 * publish dates. Matching by id ignores every other field, so an edited copy still matches its
 * source.
 */
package pl.norririo.treespot.guideCommon.news

import java.util.Date
import java.util.HashMap

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class NewsDetail(
    val id: ItemId,
    override val name: String,
    val description: HtmlDescription,
    val multimedia: List<ItemMultimedia>,
    val dateAdd: Date?,
    val dateModify: Date?,
    val datePublish: Date?,
    private var customAttributes: HashMap<String, Any?>?,
) : IdentifiableEntity,
    Named {
    override fun equalsById(other: IdentifiableEntity): Boolean {
        // Only another NewsDetail can match, so a News sharing this id yields false.
        return (other as? NewsDetail)?.let {
            it.id == id
        } ?: kotlin.run {
            false
        }
    }
}
