/*
 * Builds a FROM clause from the given tables and joins, and collects the bound arguments of each
 * join. The text and argument list build up across calls, so call clearFrom before each new build.
 */
package pl.norririo.library.sqlbuilder.sqlBuilder.ClausesCreators

import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Join

class FromCreator {
    private var from = "FROM"
    private val arguments: MutableList<String> = mutableListOf()

    fun clearFrom() {
        from = "FROM"
        arguments.clear()
    }

    fun createFrom(tables: Set<String>, joins: Set<Join>): Pair<String, List<String>> {

        // Tables that are some join's `to` are left out, since that join's own SQL names them; for
        // tables {a, b} and a join to b, only "FROM a" comes before the joins.
        tables.filter { !joins.map { it.to }.contains(it) }.forEach {
            from += " $it,"
        }
        from = from.removeSuffix(",")
        from += " "
        joins.forEachIndexed { idx, join ->
            val joinSql = join.prepareSqlClause()
            if (idx != joins.size - 1) {
                // A join whose SQL text already appears in the clause is skipped, and its
                // arguments are skipped with it.
                if (!from.contains(joinSql.first)) {
                    from += "${joinSql.first} "
                    arguments.addAll(joinSql.second)
                }
            }
            else {
                if (!from.contains(joinSql.first)) {
                    from += joinSql.first
                    arguments.addAll(joinSql.second)
                }
            }
        }
        return Pair(from, arguments)
    }
}
