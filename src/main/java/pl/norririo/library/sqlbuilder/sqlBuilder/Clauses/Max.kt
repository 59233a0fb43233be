package pl.norririo.library.sqlbuilder.sqlBuilder.Clauses

/**
 * Max
 *
 * @property column column to take the maximum of
 */
class Max(val column: String) {
    /**
     * Get max clause
     *
     * @return string max clause e.g. "MAX(column) as max"
     */
    fun getMaxClause(): String {
        return "MAX($column) as max"
    }

    /**
     * Get full max clause
     *
     * @return full max clause e.g. "SELECT MAX(column) as max"
     */
    fun getFullMaxClause(): String {
        return "SELECT ${getMaxClause()}"
    }
}
