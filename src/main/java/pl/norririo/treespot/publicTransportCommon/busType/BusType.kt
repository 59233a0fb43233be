/*
 * Describes a transport type with a parent type, a form of transport and a nightly flag, and it is
 * serializable with kotlinx.serialization. Identity checks, equality and hashing all use only the
 * id, so two instances with the same id compare equal even if their names or flags differ.
 */
package pl.norririo.treespot.publicTransportCommon.busType

import kotlinx.serialization.Serializable

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.publicTransportCommon.busLine.model.FormOfTransport
import pl.norririo.treespot.treespotCommon.baseItem.Named

@Serializable
class BusType(
    val id: BusTypeId,
    val parentId: BusTypeId,
    override val name: String,
    val formOfTransport: FormOfTransport,
    val nightly: Boolean,
) : IdentifiableEntity, Named {
    override fun equalsById(other: IdentifiableEntity): Boolean {
        return other is BusType && other.id == id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BusType

        if (id.rawValue != other.id.rawValue) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes only the raw id value, so the hash agrees with equals.
        return id.rawValue.hashCode()
    }
}
