/*
 * Holds one serializable route record (identity, photo, trace, description, attributes, related
 * points and landmarks) and compares routes by identity alone, ignoring every other field.
 */
package pl.norririo.treespot.commonModel.model

import kotlinx.serialization.Serializable
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.navigationEngine.model.NavigationInstruction
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.commonModel.model.poi.RoutePoi
import routing.core.type.RouteType
import routing.response.AttributesDTO

/**
 * Because landmarks has a default, serialized input may omit it and it then decodes as an empty
 * list.
 */
@Serializable
data class RouteInformation(
    val identifier: RouteIdentity,
    val photo: Photo?,
    val trace: RouteTrace,
    val description: String,
    val attributes: AttributesDTO,
    val relatedPois: List<RoutePoi>,
    val landmarks: List<NavigationInstruction> = emptyList(),
    val routeType: RouteType
): IdentifiableEntity {
    override fun equalsById(other: IdentifiableEntity): Boolean {
        // Any entity that is not a RouteInformation never matches.
        val otherIdentifier = (other as? RouteInformation)?.identifier ?: return false
        // Identities match only when both use the same variant with equal keys, so a UUID identity
        // never equals an Id identity.
        return when (identifier) {
            is RouteIdentity.UUID -> when (otherIdentifier) {
                is RouteIdentity.UUID -> otherIdentifier.value == identifier.value
                is RouteIdentity.Id -> false
            }
            is RouteIdentity.Id -> when (otherIdentifier) {
                is RouteIdentity.UUID -> false
                is RouteIdentity.Id -> identifier.itemId == otherIdentifier.itemId
            }
        }
    }
}
