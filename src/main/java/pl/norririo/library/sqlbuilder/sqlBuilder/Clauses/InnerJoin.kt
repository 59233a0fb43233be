package pl.norririo.library.sqlbuilder.sqlBuilder.Clauses

/**
 * Inner Join
 *
 * @param to table to join
 * @param onFrom column from which to join
 * @param onTo column to which to join
 * @param where where clause for join
 */
class InnerJoin(to: String, onFrom: String, onTo: String, where: Where? = null): Join(to, "$onFrom = $onTo", where) {
    override fun toSqlPart(): String {
        return "JOIN $to on $onCondition"
    }
}
