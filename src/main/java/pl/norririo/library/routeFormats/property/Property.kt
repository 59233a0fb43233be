package pl.norririo.library.routeFormats.property

/**
 * Value of a named property of a document or of a shape, e.g. its name.
 */
data class Property(val value: String)

fun MutableMap<String, Property>.put(key: String, value: String): Property? = put(key, Property(value))
