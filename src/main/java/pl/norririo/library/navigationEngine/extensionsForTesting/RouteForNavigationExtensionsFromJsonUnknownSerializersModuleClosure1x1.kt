/*
 * Supplies a function of the (String?) -> DeserializationStrategy? shape that
 * kotlinx.serialization accepts for default polymorphic deserializers.
 */
package pl.norririo.library.navigationEngine.extensionsForTesting

import kotlinx.serialization.DeserializationStrategy

/**
 * Falls back to [NavigationInstructionDTO.Unknown] for any unrecognised instruction type.
 */
internal object RouteForNavigationExtensionsFromJsonUnknownSerializersModuleClosure1x1 :
    (String?) -> DeserializationStrategy<NavigationInstructionDTO>? {
    /**
     * The className argument is ignored, so every name, null included, maps to the Unknown
     * serializer.
     */
    override fun invoke(className: String?): DeserializationStrategy<NavigationInstructionDTO>? =
        NavigationInstructionDTO.Unknown.serializer()
}
