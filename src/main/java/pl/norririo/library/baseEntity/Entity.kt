package pl.norririo.library.baseEntity

/**
 * An entity identified by its numeric [id].
 */
abstract class Entity(open val id: Int) : IdentifiableEntity {

    /** Values read from columns that the entity has no property for, by column name. */
    open val customAttributes: HashMap<String, Any> = HashMap()

    override fun equalsById(other: IdentifiableEntity): Boolean = other is Entity && other.id == id
}
