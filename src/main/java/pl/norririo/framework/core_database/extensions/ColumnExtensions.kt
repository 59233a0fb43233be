package pl.norririo.framework.core_database.extensions

/** "table.column" -> "column" */
fun String.removeTableName(): String = substringAfter('.')

/** "column as alias" -> "alias", the name under which a query returns the column */
fun String.removeIfAlias(): String = split(Regex("\\s+as\\s+", RegexOption.IGNORE_CASE)).last().trim()
