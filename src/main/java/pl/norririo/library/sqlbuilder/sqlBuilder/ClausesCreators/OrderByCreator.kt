/*
 * Joins order terms into one comma-separated ORDER BY clause; the text builds up until
 * clearOrderBy resets it.
 */
package pl.norririo.library.sqlbuilder.sqlBuilder.ClausesCreators

class OrderByCreator {
    private var orderBy = "ORDER BY "

    private fun addToOrderBy(clause: String) { orderBy += "$clause," }

    fun createOrderBy(orderByClauses: Collection<String>): String {
        // Empty input returns "" and leaves orderBy unchanged.
        if (orderByClauses.isEmpty()) return ""
        orderByClauses.forEach {
            addToOrderBy(it)
        }
        orderBy = orderBy.removeSuffix(",")
        return orderBy
    }

    fun clearOrderBy() {
        orderBy = "ORDER BY "
    }
}
