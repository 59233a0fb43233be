package pl.norririo.framework.core_database.databaseCreator

/**
 * Learns from a newly created database structure which optional columns it holds.
 */
interface DatabaseStructureChecker {

    /** @param structure SQL statements the database was created with */
    fun check(structure: String)

    /**
     * @return true when the CREATE TABLE statement of [table] in this structure declares [column]
     */
    fun String.columnExists(table: String, column: String): Boolean {
        val tableStart = Regex(
            """CREATE\s+TABLE\s+(IF\s+NOT\s+EXISTS\s+)?[`"\[]?${Regex.escape(table)}[`"\]]?\s*\(""",
            RegexOption.IGNORE_CASE
        ).find(this) ?: return false
        val definitionStart = tableStart.range.last + 1
        val nextStatement = Regex("""\bCREATE\s""", RegexOption.IGNORE_CASE).find(this, definitionStart)
        val definition = substring(definitionStart, nextStatement?.range?.first ?: length)
        return Regex("""(^|[\s,(`"\[])${Regex.escape(column)}([\s`"\],)]|$)""").containsMatchIn(definition)
    }
}
