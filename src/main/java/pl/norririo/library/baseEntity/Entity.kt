package pl.norririo.library.baseEntity

/**
 * An entity identified by its numeric [id].
 */
abstract class Entity(open val id: Int) : IdentifiableEntity {

    override fun equalsById(other: IdentifiableEntity): Boolean = other is Entity && other.id == id
}
