/*
 * Serializable legend entry whose identity is its label; the image part is stored under the key
 * "img".
 */
package pl.norririo.componentMainMap.features.map.legend

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity

@Serializable
class LegendItemDto(
    val label: String,
    @SerialName("img") val imageUrlPart: String
) : IdentifiableEntity {
    /**
     * Any other type gives false, because the safe cast yields null, which never equals a non-null
     * label.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean =
        label == (other as? LegendItemDto)?.label
}
