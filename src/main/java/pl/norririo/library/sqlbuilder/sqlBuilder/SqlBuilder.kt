/*
 * Collects the parts of a SELECT query (columns, tables, joins, where clauses, and filter, sort
 * and group options) and turns them into a RawSql holding the SQL text and its bound arguments.
 * Subclasses supply idColumn, tableName and language, and build always adds the id column and
 * table before rendering. buildSql runs build, then resets the select, from and order-by creators
 * and, if asked, wipes all collected parts as well. buildSqlAsync does the same work on an
 * AsyncTask. The mutators return this so that calls can be chained.
 */
package pl.norririo.library.sqlbuilder.sqlBuilder

import android.os.AsyncTask

import pl.norririo.library.sqlbuilder.filter.FilterCreator
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.group.GroupCreator
import pl.norririo.library.sqlbuilder.sorter.SortCreator
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Join
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where
import pl.norririo.library.sqlbuilder.sqlBuilder.ClausesCreators.FromCreator
import pl.norririo.library.sqlbuilder.sqlBuilder.ClausesCreators.OrderByCreator
import pl.norririo.library.sqlbuilder.sqlBuilder.ClausesCreators.SelectCreator
import pl.norririo.library.sqlbuilder.sqlBuilder.ClausesCreators.WhereCreator

abstract class SqlBuilder {

    /**
     * Passed to selectCreator.createSelect on each build.
     */
    protected var distinct = false

    protected val joins: MutableSet<Join> = mutableSetOf()
    protected val wheres: MutableSet<Where> = mutableSetOf()
    protected val tables: MutableSet<String> = mutableSetOf()
    protected val columns: MutableSet<String> = mutableSetOf()
    protected var selectCreator: SelectCreator = SelectCreator()
    protected var fromCreator: FromCreator = FromCreator()
    protected var whereBuilder: WhereCreator = WhereCreator()
    protected var orderByCreator: OrderByCreator = OrderByCreator()
    protected val filterCreator: FilterCreator = FilterCreator()
    protected val sortCreator: SortCreator = SortCreator()
    protected val groupCreator: GroupCreator = GroupCreator()

    /**
     * Either value set to -1 means it is not set. The limitOffset step in build shows how the pair
     * is rendered.
     */
    protected var limit = -1
    protected var offset = -1

    abstract fun idColumn(): String

    abstract var language: String

    /**
     * Runs after every buildSql, whether or not a full clear is requested.
     */
    fun necessaryClear() {
        fromCreator.clearFrom()
        selectCreator.clearSelect()
        orderByCreator.clearOrderBy()
    }

    /**
     * Leaves distinct, limit and offset untouched, so they carry over to the next query.
     */
    fun fullClear() {
        filterCreator.clearFilter()
        sortCreator.clearSorter()
        groupCreator.clear()
        wheres.clear()
        joins.clear()
        tables.clear()
        columns.clear()
    }

    /**
     * `also` runs the clearing only after build has produced the result. With the default false,
     * filters, sorts and sets survive, so the builder can be reused.
     */
    fun buildSql(clear: Boolean = false): RawSql = build().also {
        if (clear) {
            necessaryClear()
            fullClear()
        } else {
            necessaryClear()
        }
    }

    /**
     * Defaults to clear = true, unlike buildSql. The build runs on a background thread, and
     * onBuilder is called from onPostExecute on the main thread, only for a non-null result.
     */
    fun buildSqlAsync(clear: Boolean = true, onBuilder: (sqlBuilder: RawSql) -> Unit) {
        object : AsyncTask<SqlBuilder, Void, RawSql>() {

            override fun doInBackground(vararg builders: SqlBuilder): RawSql =
                    builders[0].buildSql(clear)

            override fun onPostExecute(result: RawSql?) {
                super.onPostExecute(result)
                if (result != null) onBuilder.invoke(result)
            }
        }.execute(this@SqlBuilder)
    }

    /**
     * Adds to sets, so repeated builds never duplicate the id column or the table.
     */
    open fun addDefault() {
        columns.add(idColumn())
        tables.add(tableName)
    }

    abstract val tableName: String

    protected open fun build(): RawSql {
        addDefault()
        // Merges the explicit wheres with those produced by the filters into one list for the
        // where creator.
        val wheres2 = wheres.toMutableList().apply { addAll(filterCreator.wheres) }
        // Order-by entries follow the sort map's iteration order.
        val orderByValues = sortCreator.getSortOptions().map { it.toOrderBy() }
        val argument = mutableListOf<String>()
        var select: String = selectCreator.createSelect(columns, distinct)

        var orderBy: String = orderByCreator.createOrderBy(orderByValues)

        val from = fromCreator.createFrom(tables, joins)

        val wheres = whereBuilder.createWhere(wheres2)

        // limit=10, offset=-1 gives "LIMIT 10 ". limit=10, offset=20 gives "LIMIT 10 OFFSET 20 ".
        // limit=-1, offset=20 gives "LIMIT -1 OFFSET 20 ".
        val limitOffset = StringBuilder().run {
            if (limit != -1 || offset != -1) append("LIMIT ").append(limit).append(" ")
            if (offset != -1) append("OFFSET ").append(offset).append(" ")
            toString()
        }

        val groupBy = groupCreator.createGroupBy()

        // Parts are joined with single spaces, so an empty part leaves extra spaces in the text.
        var sql = "$select ${from.first} ${wheres.first} $groupBy $orderBy $limitOffset"

        // FROM arguments go first and WHERE arguments second, the same order their clauses appear
        // in the SQL text.
        argument.addAll(from.second)
        argument.addAll(wheres.second)

        return RawSql(sql, argument)
    }

    open fun addFilterOption(filterOption: FilterOption): SqlBuilder {
        filterCreator.addToFilter(filterOption)
        return this
    }

    open fun addSortOption(sortOption: SortOption): SqlBuilder {
        sortCreator.addToSorter(sortOption)
        return this
    }

    open fun removeSortOption(column: String): SqlBuilder {
        sortCreator.removeFromSorter(column)
        return this
    }

    open fun removeFilterOption(column: String): SqlBuilder {
        filterCreator.removeFromFilter(column)
        return this
    }

    /**
     * The lambda receives idColumn() and builds the filter stored under that column.
     */
    open fun filterById(func: (column: String) -> FilterOption): SqlBuilder {
        filterCreator.addToFilter(idColumn(), func)
        return this
    }

    open fun withLimitAndOffset(limit: Int = -1, offset: Int = -1): SqlBuilder {
        this.limit = limit
        this.offset = offset
        return this
    }

    open fun clearGroupBy(): SqlBuilder {
        groupCreator.clear()
        return this
    }

    open fun clearFilters(): SqlBuilder {
        filterCreator.clear()
        return this
    }

    /**
     * Only the first join whose target matches tableName is removed.
     */
    open fun removeJoin(tableName: String): SqlBuilder {
        joins.find { it.to == tableName }?.let {
            joins.remove(it)
        }
        return this
    }

    fun addDistinct(): SqlBuilder {
        distinct = true
        return this
    }

    fun removeDistinct(): SqlBuilder {
        distinct = false
        return this
    }

    /**
     * Overwrites the target's filters, sorts, columns, wheres, joins and tables. Distinct, limit,
     * offset and group options are not copied.
     */
    open fun copyTo(builder: SqlBuilder) {
        filterCreator.copyTo(builder.filterCreator)
        sortCreator.copyTo(builder.sortCreator)
        builder.columns.clear()
        builder.columns.addAll(columns)
        builder.wheres.clear()
        builder.wheres.addAll(wheres)
        builder.joins.clear()
        builder.joins.addAll(joins)
        builder.tables.clear()
        builder.tables.addAll(tables)
    }

    override fun toString(): String {
        return "SqlBuilder(language='$language', joins=$joins, wheres=$wheres, tables=$tables, columns=$columns, selectCreator=$selectCreator, fromCreator=$fromCreator, whereBuilder=$whereBuilder, orderByCreator=$orderByCreator, filterCreator=$filterCreator, sortCreator=$sortCreator, limit=$limit, offset=$offset)"
    }


}
