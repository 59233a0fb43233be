/*
 * Builds select queries over price_info keyed by item_id. withName selects the content column and,
 * instead of joining, adds an equality filter that sets price_info.lang to the builder's language.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.priceList

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class PriceInfoSqlBuilder() : BaseSqlBuilder() {
   override val tableName get() = "price_info"

   override fun idColumn() = "price_info.item_id"

   fun withName() = apply {
      columns.add("price_info.content")
      filterCreator.addToFilter(FilterOption.EQ("price_info.lang", language))
   }

   fun filterByItemId(func: (String) -> FilterOption) = apply {
      filterCreator.addToFilter("price_info.item_id", func)
   }
}
