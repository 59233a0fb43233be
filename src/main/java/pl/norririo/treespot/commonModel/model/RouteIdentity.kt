/*
 * Models a serializable route key with two cases: Id wraps an existing item id and a name, while
 * UUID holds a random key, a name and search points. Each case builds its own link on the
 * application base URL.
 */
package pl.norririo.treespot.commonModel.model

import kotlinx.serialization.Serializable
import pl.norririo.framework.core.extensions.generateNoSlugItemUrl
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltSerializer
import pl.norririo.treespot.guideCommon.item.ItemId

@Serializable
sealed class RouteIdentity {

    companion object {
        // Creates a route identity keyed by a freshly generated random UUID
        fun generateRandomUUID(name: String, searchPois: List<LatLngAlt>): UUID {
            return UUID(
                value = java.util.UUID.randomUUID().toString(),
                name = name,
                searchPois = searchPois
            )
        }
    }

    @Serializable
    class Id(
        val itemId: ItemId,
        val name: String
    ): RouteIdentity() {

        /**
         * Computed on each read, so it follows the current base URL.
         */
        val treespotShareUrl: String
            get() = generateNoSlugItemUrl(itemId.rawValue, TreespotApplication.baseUrl)
    }

    @Serializable
    class UUID(
        val value: String,
        val name: String,
        val searchPois: List<@Serializable(with = LatLngAltSerializer::class) LatLngAlt>
    ): RouteIdentity() {

        /**
         * Example: routeType "walk" with points (52.1, 21.0) and (52.2, 21.1) gives
         * base/walk/52.1,21.0/52.2,21.1; altitude is left out, and an empty list gives only
         * base/walk.
         */
        fun getUrl(routeType: String): String {
            return buildString {
                append("${TreespotApplication.baseUrl}/$routeType")
                searchPois.forEach { latLgnAlt ->
                    append("/${latLgnAlt.latitude},${latLgnAlt.longitude}")
                }
            }
        }
    }

}
