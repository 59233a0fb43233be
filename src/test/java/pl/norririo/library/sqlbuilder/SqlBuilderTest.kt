/*
 * Tests the SQL builder through a small subclass for an "item" table. The subclass adds a column,
 * a join, a where clause and grouping through the builder's own collections. The tests check the
 * order of clauses in the generated SELECT. They check that every value becomes a "?" placeholder,
 * bound in the order the placeholders appear: join condition, then WHERE, then filter options.
 * They also check that building again is repeatable unless clear = true is passed. The last test
 * shows how single filter options render IN, NOT IN, BETWEEN and NOT NULL.
 */
package pl.norririo.library.sqlbuilder

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class SqlBuilderTest {

    /**
     * idColumn, language and tableName are the members the base builder requires. The id column is
     * what the SELECT lists when nothing else was added.
     */
    private class ItemSql : SqlBuilder() {
        override fun idColumn() = "item.id"
        override var language = "en"
        override val tableName = "item"

        /**
         * Adds a selected column, a LEFT OUTER JOIN that carries its own bound condition, and a
         * WHERE clause with the name bound as an argument. Only "item" appears in the expected
         * FROM; the category table is reached through the join text.
         */
        fun withCategory(name: String) = apply {
            columns.add("category.name")
            tables.add("category")
            joins.add(LeftOuterJoin("category", "item.category_id", "category.id", Where.SimpleWhere("category.public = ?", 1)))
            wheres.add(Where.SimpleWhere("category.name LIKE ?", name))
        }

        /**
         * Groups by item.id, which renders as GROUP BY in the built query.
         */
        fun distinctItems() = apply { groupCreator.addToGroup("item.id") }
    }

    /**
     * Collapses runs of spaces and trims, so the expected strings do not depend on how the builder
     * pads its clauses.
     */
    private val RawSql.text get() = sql.replace(Regex(" +"), " ").trim()

    @Test
    fun buildsSelectJoinWhereOrderAndLimitWithBoundArguments() {
        val builder = ItemSql().withCategory("O'Brien%")
        // The two EQ options joined with OR render inside one pair of parentheses. That group is
        // joined to the category WHERE with AND.
        builder.addFilterOption(FilterOption.EQ("item.type", 2).addOr(FilterOption.EQ("item.type", 3)))
        builder.addSortOption(SortOption.DESC("item.weight")).withLimitAndOffset(limit = 10)

        // The column added by withCategory comes before the id column. The join's "category.public
        // = ?" is the first placeholder, so its value 1 is bound first, ahead of the WHERE and
        // filter values.
        val expected = "SELECT category.name,item.id FROM item " +
            "LEFT OUTER JOIN category on item.category_id = category.id AND category.public = ? " +
            "WHERE category.name LIKE ? AND (item.type = ? OR item.type = ?) ORDER BY item.weight DESC LIMIT 10"
        val first = builder.buildSql()
        assertEquals(expected, first.text)
        // values are only bound, never written into the query text
        assertEquals(listOf("1", "O'Brien%", "2", "3"), first.array.toList())
        // The quote in O'Brien would have to be escaped if it were written into the SQL text. Its
        // absence shows it travels only in the argument array.
        assertFalse(first.sql.contains("O'Brien"))
        // building again without clearing gives the same query, not accumulated clauses
        assertEquals(expected, builder.buildSql().text)

        // clear = true drops the column, join, where clause, filter and sort that were added. The
        // next build still ends in LIMIT 10, so the limit survives the clearing.
        builder.buildSql(clear = true)
        assertEquals("SELECT item.id FROM item LIMIT 10", builder.buildSql().text)
        // GROUP BY stands between WHERE and ORDER BY / LIMIT
        builder.distinctItems().addSortOption(SortOption.DESC("item.weight"))
        // The sort option has to be added again, because the clearing build removed it.
        assertEquals("SELECT item.id FROM item GROUP BY item.id ORDER BY item.weight DESC LIMIT 10", builder.buildSql().text)
        // SQLite takes OFFSET only after a LIMIT
        assertEquals("SELECT item.id FROM item LIMIT -1 OFFSET 5", ItemSql().withLimitAndOffset(offset = 5).buildSql().text)
    }

    @Test
    fun filterOptionsWritePlaceholdersPerArgument() {
        // IN writes one "?" per argument: three values give "?,?,?".
        assertEquals("(item.id IN (?,?,?))", FilterOption.IN("item.id", 1, 2, 3).toWhere().whereClause)
        assertEquals("(item.id NOT IN (?))", FilterOption.NIN("item.id", 7).toWhere().whereClause)
        val between = FilterOption.BETWEEN("event.date", "2024-01-01", "2024-12-31").addAnd(FilterOption.NOTNULL("event.end"))
        // addAnd places NOT NULL inside the same parentheses. NOT NULL binds no argument, so only
        // the two dates appear in the arguments.
        assertEquals("(event.date BETWEEN ? AND ? AND event.end IS NOT NULL)", between.toWhere().whereClause)
        assertEquals(listOf("2024-01-01", "2024-12-31"), between.toWhere().arguments)
        // a BETWEEN joined with AND keeps its own AND
        val typeAndDates = FilterOption.EQ("item.type", 2).addAnd(FilterOption.BETWEEN("event.date", "2024-01-01", "2024-12-31"))
        // When a BETWEEN follows an EQ, its placeholders come after the type's: type first, then
        // the two dates.
        assertEquals("(item.type = ? AND event.date BETWEEN ? AND ?)", typeAndDates.toWhere().whereClause)
    }
}
