package pl.norririo.library.sqlbuilder.sqlBuilder.Clauses

/**
 * Cross join
 *
 * @param to table to join
 * @param where where clause for join
 */
class CrossJoin(to: String, where: Where? = null): Join(to, "", where) {
    override fun toSqlPart(): String {
        return "CROSS JOIN $to"
    }
}
