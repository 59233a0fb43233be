/*
 * Looks up an item's guide type by building a query for the type and category id of the row whose
 * id equals the given ItemId. It runs the query through SimpleLoader and converts the first row
 * with PrimitivesTypeConverter.
 */
package pl.norririo.treespot.guideRepository.type

import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideItemType
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

class SqlTypeRepository(
	private val simpleLoader: SimpleLoader
): GuideTypeRepository {

	override suspend fun getType(id: ItemId): GuideItemType {
		val sql = ItemSqlBuilder()
			.withType()
			.withCategoryId()
			.filterById { FilterOption.EQ(it, id.rawValue) }
			.buildSql()

		// A null cursor falls back to GuideItemType.unknown, as does an empty result below.
		val cursor = simpleLoader.simpleLoad(sql) ?: return GuideItemType.unknown

		try {
			cursor.moveToFirst()
			if (cursor.count == 0) return GuideItemType.unknown

			val reader = CursorPrimitivesReader(cursor)
			return PrimitivesTypeConverter.convert(reader)
		} finally {
			// Runs on both early returns and on any exception from conversion, so the cursor is
			// always closed.
			cursor.close()
		}
	}
}
