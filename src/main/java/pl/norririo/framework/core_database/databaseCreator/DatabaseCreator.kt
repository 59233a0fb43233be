package pl.norririo.framework.core_database.databaseCreator

/**
 * Creates the structure (tables, views, indexes) of a database.
 */
interface DatabaseCreator {

    /** @param structure SQL statements, executed in order */
    fun saveStructure(structure: List<String>)
}
