package pl.norririo.framework.core_treespot_framework.entities

/**
 * An entity with a name.
 */
interface NameItem {
    /**
     * Non-null by type, so every implementer has to supply a value.
     */
    val name: String
}
