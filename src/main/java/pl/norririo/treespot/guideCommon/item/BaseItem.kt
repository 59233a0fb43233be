package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

/**
 * An item of the guide (place, trip, event, article), searchable by its name.
 */
interface BaseItem : IdentifiableEntity, Named, NamedResult, Photographed, Categoriezed {
    val id: ItemId

    override val queryKey: String
        get() = name

    override val wordsTable: List<String>
        get() = super<NamedResult>.wordsTable
}
