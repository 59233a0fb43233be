/*
 * Maps rows of a show query, read through an Android Cursor, onto Show entities. getColumns
 * supplies the select list, including translated title, description and a genre name aliased as
 * venue_genre_name. createInstance builds a Show that carries only its id, and convert then copies
 * each located column into the matching property. The positions used in convert must stay in step
 * with the order of the column list.
 */
package pl.norririo.framework.repertoire.converters

import android.database.Cursor
import java.text.SimpleDateFormat
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getIndexFromTreespotColumn
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.repertoire.entities.Show
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ShowConverter : ConverterImpl<Show>() {

    /**
     * The id is located through show.item_id, which is kept outside the column list that convert
     * walks.
     */
    override fun getIdIndex(cursor: Cursor) = cursor.getIndexFromTreespotColumn("show.item_id")

    /**
     * Position k in this list is read as indexes[k] in convert, so inserting or reordering a
     * column shifts every later field.
     */
    override fun getColumns(): MutableList<String> {
        return mutableListOf(
            "show.type",
            "show.original_title",
            "item_translation.name",
            "item_translation.description",
            "venue_genre_translation.name as venue_genre_name",
            "photo_id",
            "show.director",
            "show.writer",
            "show.cinematography",
            "show.music",
            "show.author",
            "show.design",
            "show.cast",
            "show.country",
            "show.production_year",
            "show.release_date",
            "show.release_date_pl",
            "show.duration",
            "show.url",
        )
    }

    /**
     * All other properties stay unset until convert fills them.
     */
    override fun createInstance(id: Int): Show = Show(id)

    override fun convert(cursor: Cursor, entity: Show): Int {
        // An index of -1 means the column was not found, so the property keeps its previous value
        // instead of failing.
        indexes[0].let { index -> if (index != -1) entity.type = cursor.getNullableString(index) }
        indexes[1].let { index ->
            if (index != -1) entity.originalTitle = cursor.getNullableString(index)
        }
        indexes[2].let { index -> if (index != -1) entity.title = cursor.getNullableString(index) }
        indexes[3].let { index ->
            if (index != -1) entity.description = cursor.getNullableString(index)
        }
        indexes[4].let { index -> if (index != -1) entity.genre = cursor.getNullableString(index) }
        indexes[5].let { index -> if (index != -1) entity.photoId = cursor.getInt(index) }
        indexes[6].let { index ->
            if (index != -1) entity.director = cursor.getNullableString(index)
        }
        indexes[7].let { index -> if (index != -1) entity.writer = cursor.getNullableString(index) }
        indexes[8].let { index ->
            if (index != -1) entity.cinematography = cursor.getNullableString(index)
        }
        indexes[9].let { index -> if (index != -1) entity.music = cursor.getNullableString(index) }
        indexes[10].let { index ->
            if (index != -1) entity.author = cursor.getNullableString(index)
        }
        indexes[11].let { index -> if (index != -1) entity.design = cursor.getNullableString(index) }
        indexes[12].let { index -> if (index != -1) entity.cast = cursor.getNullableString(index) }
        indexes[13].let { index -> if (index != -1) entity.country = cursor.getNullableString(index) }
        indexes[14].let { index -> if (index != -1) entity.productionYear = cursor.getInt(index) }
        // Dates are parsed as year-month-day text, for example 2021-03-15, with a new formatter on
        // each call.
        indexes[15].let { index ->
            if (index != -1)
                entity.releaseDate = cursor.getDate(index, SimpleDateFormat("yyyy-MM-dd"))
        }
        indexes[16].let { index ->
            if (index != -1)
                entity.releaseDatePl = cursor.getDate(index, SimpleDateFormat("yyyy-MM-dd"))
        }
        // The stored number is taken as minutes, so 95 becomes a duration of 1h 35m.
        indexes[17].let { index ->
            if (index != -1)
                entity.duration = cursor.getLong(index).toDuration(DurationUnit.MINUTES)
        }
        indexes[18].let { index -> if (index != -1) entity.url = cursor.getNullableString(index) }

        // Number of columns consumed from the cursor.
        return 19
    }
}
