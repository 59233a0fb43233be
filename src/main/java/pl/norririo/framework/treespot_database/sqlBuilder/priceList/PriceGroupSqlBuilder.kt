/*
 * Builds select queries over the price_group table. Each chained call appends a column, a joined
 * table or a filter or sort to state held in BaseSqlBuilder, then returns the same builder. The
 * translated name and description come through an inner join on price_group_translation limited to
 * the builder's language, so groups with no translation in that language drop out of the result.
 * withAll chains every column method.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.priceList

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class PriceGroupSqlBuilder() : BaseSqlBuilder() {
   override val tableName get() = "price_group"

   override fun idColumn() = "price_group.id"

   fun withItemId() = apply {
      columns.add("price_group.item_id")
   }

   fun withName() = apply {
      columns.add("price_group_translation.name")
      tables.add("price_group_translation")
      // This is the same join that withDescription adds; each method adds its own copy so either
      // one works alone.
      joins.add(
         InnerJoin(
            "price_group_translation",
            "price_group.id",
            "price_group_translation.price_group_id",
            Where.SimpleWhere(
               "price_group_translation.lang = ?",
               language
            )
         )
      )
   }

   fun withDescription() = apply {
      columns.add("price_group_translation.description")
      tables.add("price_group_translation")
      joins.add(
         InnerJoin(
            "price_group_translation",
            "price_group.id",
            "price_group_translation.price_group_id",
            Where.SimpleWhere(
               "price_group_translation.lang = ?",
               language
            )
         )
      )
   }

   fun withSequence() = apply {
      columns.add("price_group.sequence")
   }

   fun withReducedPrices() = apply {
      columns.add("price_group.reduced_prices")
   }

   fun filterByItemId(func: (String) -> FilterOption) = apply {
      filterCreator.addToFilter("price_group.item_id", func)
   }

   /**
    * func is called once with the column name, as in func("price_group.sequence"), and the
    * SortOption it returns is added to the sorter.
    */
   fun sortBySequence(func: (String) -> SortOption) = apply {
      sortCreator.addToSorter(func("price_group.sequence"))
   }

   fun withAll() = apply {
      withItemId()
      withName()
      withDescription()
      withSequence()
      withReducedPrices()
   }
}
