/*
 * Joins the Where items with AND into one WHERE clause, and adds each item's arguments in the same
 * order as its clause. Each call builds a new string and list, so nothing needs resetting.
 */
package pl.norririo.library.sqlbuilder.sqlBuilder.ClausesCreators

import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class WhereCreator {

    fun createWhere(wheres: Collection<Where>): Pair<String, List<String>> {
        val arguments = mutableListOf<String>()
        if (wheres.isEmpty()) return Pair("", arguments)
        var where = "WHERE "
        wheres.forEachIndexed { idx, item ->
            where += if (idx == 0) {
                arguments.addAll(item.arguments)
                item.whereClause
            } else {
                arguments.addAll(item.arguments)
                " AND ${item.whereClause}"
            }
        }
        return Pair(where, arguments)
    }
}
