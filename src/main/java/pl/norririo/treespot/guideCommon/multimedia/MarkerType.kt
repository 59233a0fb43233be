/*
 * Describes what a marker points to: an item, a multimedia entry, or a plain URL.
 */
package pl.norririo.treespot.guideCommon.multimedia

import kotlinx.serialization.Serializable
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Being sealed lets kotlinx serialization encode and decode each subclass polymorphically without
 * registering them separately.
 */
@Serializable
sealed class MarkerType{
    @Serializable
    class Item(val itemId: ItemId): MarkerType()
    @Serializable
    class Multimedia(val multimediaId: MultimediaId): MarkerType()
    /**
     * The URL is kept as given; nothing here checks its format.
     */
    @Serializable
    class Url(val url: String): MarkerType()
}
