/*
 * Models one ORDER BY term: each subclass supplies its direction keyword, and toOrderBy joins
 * column, optional flag and direction with spaces.
 */
package pl.norririo.library.sqlbuilder.sorter

sealed class SortOption(
        internal val column: String,
        private val flag: String = ""
) {
    abstract fun getOperator(): String

    class ASC(column: String, flag: String = "") : SortOption(column, flag) {

        override fun getOperator(): String {
            return "ASC"
        }
    }

    class DESC(column: String, flag: String = "") : SortOption(column, flag) {

        override fun getOperator(): String {
            return "DESC"
        }
    }

    /**
     * An empty flag leaves two spaces, e.g. "name  ASC".
     */
    fun toOrderBy() = "${column} ${flag} ${getOperator()}"
}
