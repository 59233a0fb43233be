/*
 * Builds select queries over price_value keyed by price_id, reading the season id and the normal
 * and reduced values directly. Name and description reach price_translation through an inner join
 * to price, then a join restricted to the builder's language. Group filtering and sequence sorting
 * join price and price_group and work on price columns. Every method appends to the builder's
 * shared columns, tables and joins and returns the builder so calls chain.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.priceList

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class PriceValueSqlBuilder() : BaseSqlBuilder() {
   override val tableName get() = "price_value"

   override fun idColumn() = "price_value.price_id"

   fun withPriceSeasonId() = apply {
      columns.add("price_value.price_season_id")
   }

   fun withName() = apply {
      columns.add("price_translation.name")
      tables.add("price_translation")
      // price is joined first because the translation join below matches on price.id.
      joins.add(InnerJoin(
         "price",
         "price_value.price_id",
         "price.id"
      ))
      joins.add(
         InnerJoin(
            "price_translation",
            "price.id",
            "price_translation.price_id",
            Where.SimpleWhere(
               "price_translation.lang = ?",
               language
            )
         )
      )
   }

   fun withDescription() = apply {
      columns.add("price_translation.description")
      tables.add("price_translation")
      joins.add(InnerJoin(
         "price",
         "price_value.price_id",
         "price.id"
      ))
      joins.add(
         InnerJoin(
            "price_translation",
            "price.id",
            "price_translation.price_id",
            Where.SimpleWhere(
               "price_translation.lang = ?",
               language
            )
         )
      )
   }

   fun withNormalValue() = apply {
      columns.add("price_value.normal_value")
   }

   fun withReducedValue() = apply {
      columns.add("price_value.reduced_value")
   }

   fun filterBySeasonId(func: (String) -> FilterOption) = apply {
      filterCreator.addToFilter("price_value.price_season_id", func)
   }

   /**
    * Filters on price.price_group_id, so the inner join to price_group only drops values whose
    * group row is missing.
    */
   fun filterByGroupId(func: (String) -> FilterOption) = apply {
      tables.add("price")
      joins.add(InnerJoin(
         "price",
         "price_value.price_id",
         "price.id"
      ))
      joins.add(InnerJoin(
         "price_group",
         "price.price_group_id",
         "price_group.id"
      ))
      filterCreator.addToFilter("price.price_group_id", func)
   }

   /**
    * Sorts by price.sequence, the sequence of the price row rather than price_group.sequence. func
    * is called once with that column name and the SortOption it returns is added.
    */
   fun sortBySequence(func: (String) -> SortOption) = apply {
      tables.add("price")
      joins.add(InnerJoin(
         "price",
         "price_value.price_id",
         "price.id"
      ))
      joins.add(InnerJoin(
         "price_group",
         "price.price_group_id",
         "price_group.id"
      ))
      sortCreator.addToSorter(func("price.sequence"))
   }


   fun withAll() = apply {
      withPriceSeasonId()
      withName()
      withDescription()
      withNormalValue()
      withReducedValue()
   }
}
