/*
 * Builds select queries over the price table. Name and description come from an inner join on
 * price_translation restricted to the builder's language, so prices that lack that translation are
 * left out. Each method appends to the shared columns, tables and joins and returns the builder
 * for chaining, and withAll selects every column it offers. Unlike the other price builders, it
 * has no filter or sort methods.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.priceList

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class PriceSqlBuilder() : BaseSqlBuilder() {
   override val tableName get() = "price"

   override fun idColumn() = "price.id"

   fun withName() = apply {
      columns.add("price_translation.name")
      tables.add("price_translation")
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

   fun withPriceGroupId() = apply {
      columns.add("price.price_group_id")
   }

   fun withSequence() = apply {
      columns.add("price.sequence")
   }

   fun withAll() = apply {
      withName()
      withDescription()
      withPriceGroupId()
      withSequence()
   }
}
