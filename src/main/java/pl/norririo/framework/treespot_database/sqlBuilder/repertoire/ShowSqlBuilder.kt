/*
 * Builds a query over the show table by adding columns, tables, joins, filters and groupings to
 * the state inherited from BaseSqlBuilder. Each method appends to that state and returns the same
 * builder, so calls can be chained, and the order of the calls sets the order of the selected
 * columns. Translated fields are joined through tables restricted to the inherited language value.
 * withAll chains every column method in one fixed order.
 */
package pl.norririo.framework.treespot_database.sqlBuilder.repertoire

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.treespot_database.GuideApplicationDatabaseSettings
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class ShowSqlBuilder  : BaseSqlBuilder(){

    override val tableName: String get() = "show"

    /**
     * The item_id column is the show's key, and every join and subquery below correlates on it.
     */
    override fun idColumn(): String = "show.item_id"

    fun withType(): ShowSqlBuilder{
        columns.add("show.type")
        return this
    }

    fun withOriginalTitle(): ShowSqlBuilder{
        columns.add("show.original_title")
        return this
    }

    fun withTitle(): ShowSqlBuilder{
        // The translation table and its join are built exactly as in withDescription, so the name
        // comes from the row whose lang matches the builder's language.
        columns.add("item_translation.name")
        tables.add("item_translation")
        // Because this is an inner join, a show with no translation row in that language drops out
        // of the result.
        joins.add(
            InnerJoin(
                to = "item_translation",
                onFrom = "show.item_id",
                onTo = "item_translation.item_id",
                where = Where.SimpleWhere(
                    "item_translation.lang = ?",
                    language
                )
            )
        )
        return this
    }

    fun withDescription(): ShowSqlBuilder{
        columns.add("item_translation.description")
        tables.add("item_translation")
        joins.add(
            InnerJoin(
                to = "item_translation",
                onFrom = "show.item_id",
                onTo = "item_translation.item_id",
                where = Where.SimpleWhere(
                    "item_translation.lang = ?",
                    language
                )
            )
        )
        return this
    }

    // Selects the id of the first image of the show, via item_has_multimedia when that table is in use
    fun withPhotoId(): ShowSqlBuilder{
        // The item_has_multimedia path is used only when that table is enabled and not blocked;
        // otherwise the image is found through multimedia.item_id and ordered by
        // multimedia.ordinary.
        if(GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked){
            // This is a correlated subquery per show row: it keeps IMAGE-type multimedia linked to
            // the show, takes the one with the lowest sequence through LIMIT 1, and yields NULL as
            // photo_id when the show has no image.
            columns.add(
                "(SELECT multimedia.id FROM multimedia"+
                        " INNER JOIN item_has_multimedia ON multimedia.id = item_has_multimedia.multimedia_id AND show.item_id = item_has_multimedia.item_id"+
                        " WHERE item_has_multimedia.item_id = show.item_id AND multimedia.type = ${MultimediaType.IMAGE.value} ORDER BY item_has_multimedia.sequence LIMIT 1) as photo_id"
            )
        }else {
            columns.add(
                "(SELECT multimedia.id FROM multimedia" +
                        " WHERE multimedia.item_id = show.item_id AND multimedia.type = ${MultimediaType.IMAGE.value} ORDER BY multimedia.ordinary LIMIT 1) as photo_id"
            )
        }
        return this
    }

    fun withGenre(): ShowSqlBuilder{
        // The genre join matches show.genre_id to translations in the builder's language, and as
        // an inner join it removes shows lacking such a translation.
        joins.add(
            InnerJoin(
                to = "venue_genre_translation",
                onFrom = "show.genre_id",
                onTo = "venue_genre_translation.venue_genre_id",
                where = Where.SimpleWhere(
                    "venue_genre_translation.lang = ?",
                    language
                )
            )
        )
        // The alias gives the genre name a column label of its own, apart from the title's name
        // column.
        columns.add("venue_genre_translation.name as venue_genre_name")
        return this
    }

    fun withDirector(): ShowSqlBuilder{
        columns.add("show.director")
        return this
    }

    fun withWriter(): ShowSqlBuilder{
        columns.add("show.writer")
        return this
    }

    fun withCinematography(): ShowSqlBuilder{
        columns.add("show.cinematography")
        return this
    }

    fun withMusic(): ShowSqlBuilder{
        columns.add("show.music")
        return this
    }

    fun withAuthor(): ShowSqlBuilder{
        columns.add("show.author")
        return this
    }

    fun withDesign(): ShowSqlBuilder{
        columns.add("show.design")
        return this
    }

    fun withCast(): ShowSqlBuilder{
        columns.add("show.cast")
        return this
    }

    fun withCountry(): ShowSqlBuilder{
        columns.add("show.country")
        return this
    }

    fun withProductionYear(): ShowSqlBuilder{
        columns.add("show.production_year")
        return this
    }

    fun withReleaseDate(): ShowSqlBuilder{
        columns.add("show.release_date")
        return this
    }

    fun withReleaseDatePl(): ShowSqlBuilder{
        columns.add("show.release_date_pl")
        return this
    }

    fun withDuration(): ShowSqlBuilder{
        columns.add("show.duration")
        return this
    }

    fun withUrl(): ShowSqlBuilder{
        columns.add("show.url")
        return this
    }

    fun filterByType(func: (column: String)-> FilterOption): ShowSqlBuilder{
        // The lambda receives the column name "show.type" and returns the FilterOption that
        // filterCreator records for it.
        filterCreator.addToFilter("show.type", func)
        return this
    }

    fun filterByVenueId(func: (column: String)-> FilterOption): ShowSqlBuilder{
        // A show with several venue_show_time rows appears once per row, and a show with none is
        // dropped; groupByItemId can collapse the repeats back to one row per show.
        joins.add(InnerJoin(
            to = "venue_show_time",
            onFrom = "show.item_id",
            onTo = "venue_show_time.show_item_id"
        ))
        filterCreator.addToFilter("venue_show_time.venue_item_id", func)
        return this
    }

    fun groupByItemId(): ShowSqlBuilder{
        // Grouping on show.item_id gives one result row per show, for example after
        // filterByVenueId has joined in several show times.
        groupCreator.addToGroup("show.item_id")
        return this
    }

    fun withAll(): ShowSqlBuilder {
        // The chain order sets the column order: type, title, original title, description,
        // photo_id, genre, then the plain show columns ending with url.
        withType()
        withTitle()
        withOriginalTitle()
        withDescription()
        withPhotoId()
        withGenre()
        withDirector()
        withWriter()
        withCinematography()
        withMusic()
        withAuthor()
        withDesign()
        withCast()
        withCountry()
        withProductionYear()
        withReleaseDate()
        withReleaseDatePl()
        withDuration()
        withUrl()
        return this
    }
}
