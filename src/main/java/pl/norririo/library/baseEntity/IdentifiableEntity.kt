package pl.norririo.library.baseEntity

/**
 * An entity that can tell whether another one stands for the same thing, whatever its content.
 */
interface IdentifiableEntity {

    fun equalsById(other: IdentifiableEntity): Boolean
}
