/*
 * Identifies where a style came from by an origin type and numeric id.
 */
package pl.norririo.library.trailNetwork.model.style

import kotlinx.serialization.Serializable

@Serializable(with = StyleOriginStringSerializer::class)
data class StyleOrigin(val type: Type, val id: Int)
