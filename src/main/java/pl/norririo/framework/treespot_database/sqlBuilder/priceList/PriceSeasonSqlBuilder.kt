/*
 * Builds select queries over price_season with chainable methods that add columns, joined tables
 * and filters to BaseSqlBuilder state. The season name comes from an inner join on
 * price_season_translation limited to the builder's language. Start and end dates use a left outer
 * join, so seasons with no price_season_date row are kept with empty dates. Reduced-price flags
 * and group filtering reach price_group through price_value and price, so a season can appear once
 * for each matching price value row.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.priceList

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class PriceSeasonSqlBuilder() : BaseSqlBuilder() {
   override val tableName get() = "price_season"

   override fun idColumn() = "price_season.id"

   fun withItemId() = apply {
      columns.add("price_season.item_id")
   }

   fun withName() = apply {
      columns.add("price_season_translation.name")
      tables.add("price_season_translation")
      joins.add(
         InnerJoin(
            "price_season_translation",
            "price_season.id",
            "price_season_translation.price_season_id",
            Where.SimpleWhere(
               "price_season_translation.lang = ?",
               language
            )
         )
      )
   }

   fun withDateStart() = apply {
      // withDateStart and withDateEnd each add the same left outer join, so either one can be used
      // alone.
      columns.add("price_season_date.date_start")
      tables.add("price_season_date")
      joins.add(LeftOuterJoin(
         "price_season_date",
         "price_season.id",
         "price_season_date.price_season_id"
      ))
   }

   fun withDateEnd() = apply {
      columns.add("price_season_date.date_end")
      tables.add("price_season_date")
      joins.add(LeftOuterJoin(
         "price_season_date",
         "price_season.id",
         "price_season_date.price_season_id"
      ))
   }

   /**
    * Selects price_group.reduced_prices by joining price_value, price and price_group. Seasons
    * with no price values are dropped by these inner joins.
    */
   fun withReducedPrices() = apply {
      columns.add("price_group.reduced_prices")
      tables.add("price_value")
      tables.add("price")
      tables.add("price_group")
      joins.add(InnerJoin(
         "price_value",
         "price_season.id",
         "price_value.price_season_id"
      ))
      joins.add(InnerJoin(
         "price_group",
         "price_group.id",
         "price.price_group_id"
      ))
      joins.add(
         InnerJoin(
            "price",
            "price.id",
            "price_value.price_id"
         )
      )
   }

   fun filterByItemId(func: (String) -> FilterOption) = apply {
      filterCreator.addToFilter("price_season.item_id", func)
   }

   /**
    * Adds the same three joins as withReducedPrices without selecting a column, then filters on
    * price_group.id.
    */
   fun filterByGroupId(func: (String) -> FilterOption) = apply {
      tables.add("price_value")
      tables.add("price")
      tables.add("price_group")
      joins.add(InnerJoin(
         "price_value",
         "price_season.id",
         "price_value.price_season_id"
      ))
      joins.add(InnerJoin(
         "price_group",
         "price_group.id",
         "price.price_group_id"
      ))
      joins.add(
         InnerJoin(
            "price",
            "price.id",
            "price_value.price_id"
         )
      )
      filterCreator.addToFilter("price_group.id", func)
   }

   fun withAll() = apply {
      withItemId()
      withName()
      withReducedPrices()
      withDateStart()
      withDateEnd()
   }
}
