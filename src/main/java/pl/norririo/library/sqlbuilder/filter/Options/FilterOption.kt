/*
 * Builds parenthesized, parameterized SQL WHERE fragments from typed filter options, with `?`
 * placeholders and every argument turned into a string. Each subclass supplies its own condition
 * text and argument list through toWherePart. addOr and addAnd store other options' parts as
 * Where.OrWhere or Where.AndWhere entries, and toWhere joins the option's own part with those
 * entries, in insertion order, into one Where.SimpleWhere.
 */
package pl.norririo.library.sqlbuilder.filter.Options

import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

sealed class FilterOption(val column: String) {

    /**
     * Chained conditions in the order they were added; the list is kept on the instance, so each
     * toWhere call repeats them and any later addOr or addAnd calls also show up in later results.
     */
    private val wheres: MutableList<Where> = mutableListOf()

    fun toWhere(): Where {
        val condition = toWherePart()
        val whereClause = StringBuilder("(")
        whereClause.append(condition.first)
        val arguments = condition.second.toMutableList()
        // No space follows the last entry, so the closing parenthesis comes directly after its
        // clause text.
        wheres.forEachIndexed { i, where ->
            whereClause.append(" ")
            if (i != wheres.size - 1) {
                whereClause.append(where.whereClause).append(" ")
            } else {
                whereClause.append(where.whereClause)
            }
            // Arguments are appended in the same order as their clause text, so each `?` lines up
            // with its value.
            arguments.addAll(where.arguments)
        }
        whereClause.append(")")
        return Where.SimpleWhere(arguments = arguments, whereClause = whereClause.toString())
    }

    fun addOr(filterOption: FilterOption): FilterOption {
        // Only the given option's own condition is taken; conditions chained onto it with addOr or
        // addAnd are not included, and its part is built now rather than at toWhere time.
        val where = filterOption.toWherePart()
        wheres.add(Where.OrWhere(where.second, where.first))
        return this
    }

    fun addAnd(filterOption: FilterOption): FilterOption {
        val where = filterOption.toWherePart()
        wheres.add(Where.AndWhere(where.second, where.first))
        return this
    }

    protected abstract fun toWherePart(): Pair<String, List<String>>

    class LIKE(column: String, to: Any) : FilterOption(column) {

        val to: Any = to
            get() = field

        // The value is bound as is through toString, so any LIKE wildcards must already be in it.
        protected override fun toWherePart(): Pair<String, List<String>> {
            return Pair("$column LIKE ?", listOf(to.toString()))
        }
    }

    class BETWEEN(column: String, between: Any, and: Any) : FilterOption(column) {

        val between: Any = between
            get() = field

        val and: Any = and
            get() = field

        protected override fun toWherePart(): Pair<String, List<String>> {
            // The first value fills the lower bound and the second the upper, e.g. ("age", 18, 30)
            // gives "age BETWEEN ? AND ?" with ["18", "30"].
            return Pair("$column BETWEEN ? AND ?", listOf(between.toString(), and.toString()))
        }
    }

    class IN(column: String, arguments: List<Any>) : FilterOption(column) {
        constructor(column: String, vararg arguments: Any) : this(column, arguments.toList())

        val arguments: List<Any> = arguments
            get() = field

        protected override fun toWherePart(): Pair<String, List<String>> {
            val whereIn = StringBuilder("$column IN ")
            // One placeholder per argument, e.g. three arguments append "(?", ",?", ",?)" to give
            // "col IN (?,?,?)"; one argument, or an empty list, appends "(?)".
            if (arguments.size > 1) arguments.forEachIndexed { index, _ ->
                if (index == 0)
                    whereIn.append("(?")
                else if (index == arguments.size - 1)
                    whereIn.append(",?)")
                else
                    whereIn.append(",?")
            }
            else
                whereIn.append("(?)")
            return Pair(whereIn.toString(), arguments.map { it.toString() })
        }
    }

    class NIN(column: String, arguments: List<Any>) : FilterOption(column) {
        constructor(column: String, vararg arguments: Any) : this(column, arguments.toList())

        val arguments: List<Any> = arguments
            get() = field

        protected override fun toWherePart(): Pair<String, List<String>> {

            val whereNIn = StringBuilder("$column NOT IN ")
            // Placeholders are built the same way as in IN, only with NOT IN.
            if (arguments.size > 1) arguments.forEachIndexed { index, _ ->
                if (index == 0)
                    whereNIn.append("(?")
                else if (index == arguments.size - 1)
                    whereNIn.append(",?)")
                else
                    whereNIn.append(",?")
            }
            else
                whereNIn.append("(?)")
            return Pair(whereNIn.toString(), arguments.map { it.toString() })
        }
    }

    class ISNULL(column: String) : FilterOption(column) {
        protected override fun toWherePart(): Pair<String, List<String>> {
            // No value is bound, so the argument list is empty.
            return Pair("$column IS NULL", emptyList())
        }
    }

    class NOTNULL(column: String) : FilterOption(column) {
        override fun toWherePart(): Pair<String, List<String>> {
            return Pair("$column IS NOT NULL", emptyList())
        }
    }


    /**
     * Base for single-value comparisons, where subclasses only pick the operator, e.g. EQ("age",
     * 30) gives "age = ?" with ["30"].
     */
    abstract class SimpleFilterOption(column: String, to: Any) : FilterOption(column) {


        val to: Any = to
            get() = field

        abstract fun getOperator(): String

        protected override fun toWherePart(): Pair<String, List<String>> {
            return Pair("$column ${getOperator()} ?", listOf(to.toString()))
        }
    }

    class EQ(column: String, to: Any) : SimpleFilterOption(column, to) {
        override fun getOperator(): String {
            return "="
        }
    }

    class NEQ(column: String, to: Any) : SimpleFilterOption(column, to) {
        override fun getOperator(): String {
            return "<>"
        }
    }

    class LT(column: String, to: Any) : SimpleFilterOption(column, to) {
        override fun getOperator(): String {
            return "<"
        }
    }

    class GT(column: String, to: Any) : SimpleFilterOption(column, to) {
        override fun getOperator(): String {
            return ">"
        }
    }
}
