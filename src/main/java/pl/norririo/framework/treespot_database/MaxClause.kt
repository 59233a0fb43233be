package pl.norririo.framework.treespot_database

/**
 * Column computing the largest value of [column] in the query, named [alias].
 */
class MaxClause(val column: String, val alias: String = "max") {
    fun getMaxClause(): String = "MAX($column) as $alias"
}
