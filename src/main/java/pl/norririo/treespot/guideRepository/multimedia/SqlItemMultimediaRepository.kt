/*
 * Loads item multimedia records from the database on the IO dispatcher. The two id lookups build
 * the same query, selecting data, author, role, title and type, filtering on one id and sorting by
 * sequence ascending. Each then hands that query to the raw-SQL get, which loads a cursor through
 * the shared SimpleLoader and turns its rows into ItemMultimedia with MultimediaCursorConverter.
 */
package pl.norririo.treespot.guideRepository.multimedia

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId

internal class SqlItemMultimediaRepository(
    private val simpleLoader: SimpleLoader
) : ItemMultimediaRepository {

    /**
     * Lists every multimedia entry of the item in ascending sequence order.
     */
    override suspend fun get(itemId: ItemId): List<ItemMultimedia> {
        return withContext(DispatcherProvider.IO) {
            val sql = MultimediaSqlBuilder()
                .withData()
                .withAuthor()
                .withRole()
                .withTitle()
                .withType()
                .filterByItemId { filterColumn -> FilterOption.EQ(filterColumn, itemId.rawValue) }
                .sortBySequence { SortOption.ASC(column = it) }
                .buildSql()
            get(sql)
        }
    }

    /**
     * Only the first converted row is kept, and firstOrNull yields null when no row matches. The
     * sequence sort makes that the lowest-sequence row if several come back.
     */
    override suspend fun get(multimediaId: MultimediaId): ItemMultimedia? {
        return withContext(DispatcherProvider.IO) {
            val sql = MultimediaSqlBuilder()
                .withData()
                .withAuthor()
                .withRole()
                .withTitle()
                .withType()
                .sortBySequence { SortOption.ASC(column = it) }
                .filterById { filterColumn -> FilterOption.EQ(filterColumn, multimediaId.rawValue) }
                .buildSql()

            get(sql).firstOrNull()
        }
    }

    override suspend fun get(rawSql: RawSql): List<ItemMultimedia> {
        return withContext(DispatcherProvider.IO) {
            // The !! throws NullPointerException when the loader returns no cursor, so a failed
            // load surfaces as an exception rather than an empty list.
            val cursor = simpleLoader.simpleLoad(rawSql)!!
            // A new converter is created for each call and shares this repository's loader.
            val converter = MultimediaCursorConverter(simpleLoader)
            converter.convert(cursor)
        }
    }

}
