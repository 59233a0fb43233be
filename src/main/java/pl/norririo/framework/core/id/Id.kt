package pl.norririo.framework.core.id

/**
 * Identifier of an entity, held as a raw number.
 */
interface Id {
    val rawValue: Int
}
