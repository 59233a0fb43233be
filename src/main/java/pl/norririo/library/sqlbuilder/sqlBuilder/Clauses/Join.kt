package pl.norririo.library.sqlbuilder.sqlBuilder.Clauses

/**
 * Represents join
 *
 * @property to table to join
 * @property onCondition join condition
 * @property where optional where clause for join
 */
sealed class Join(val to: String, val onCondition: String, val where: Where?) {
    /**
     * Prepare sql clause
     *
     * @return Pair of sql join and arguments for where
     */
    fun prepareSqlClause(): Pair<String, List<String>> {
        return where?.let {
            // a join without its own condition (a cross join) takes the where clause as its ON
            val sqlClause = "${toSqlPart()} ${if (onCondition.isEmpty()) "ON" else "AND"} ${where.whereClause}"
            return sqlClause to where.arguments
        } ?: kotlin.run {
            val sqlClause = "${toSqlPart()}"
            return sqlClause to listOf<String>()
        }
    }

    /**
     * To sql part
     *
     * @return sql clause
     */
    abstract fun toSqlPart(): String
}
