/*
 * Turns the rows of a multimedia query cursor into ItemMultimedia objects, one per row, and picks
 * the subtype from the row's type column. convert finds the column positions once, walks the
 * cursor, hands each row to convertSingle, and closes the cursor when done. convertSingle reads
 * the shared fields by their position in columns, then sends each type to a builder that reads the
 * data column in its own way: JSON for streams, semicolon-separated numbers for old photos, and a
 * second query through simpleLoader for panoramas. A row that fails to convert is left out, and
 * the other rows are kept.
 */
package pl.norririo.treespot.guideRepository.multimedia

import android.database.Cursor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.core_database.extensions.removeIfAlias
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaContentSqlBuilder
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.MarkerType
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId
import pl.norririo.treespot.guideCommon.multimedia.PanoramaContent
import pl.norririo.treespot.guideCommon.multimedia.PanoramaMarker

class MultimediaCursorConverter(private val simpleLoader: SimpleLoader) {

    /**
     * The order here is a contract, because convertSingle reads indexes 0 to 7 by position, so
     * reordering or inserting a name means changing those reads too. Each name passes through
     * removeTableName and removeIfAlias before lookup, so the result must match the cursor's own
     * column names.
     */
    private val columns = listOf(
        "multimedia.id",
        "multimedia.type",
        "multimedia.role",
        "multimedia.data",
        "multimedia.user_data",
        "multimedia.author",
        MultimediaTable.Translation.TITLE,
        "multimedia.item_id",
    ).map { it.removeTableName() }.map { it.removeIfAlias() }

    /**
     * This method owns the cursor and closes it on every path, so callers must not use it
     * afterwards. An empty cursor gives an empty list. A failure outside the per-row catch stops
     * reading but keeps the rows already added.
     */
    suspend fun convert(cursor: Cursor): List<ItemMultimedia> {
        val multimediaList = buildList {
            try {
                // Positions are resolved once before the loop, and a column the cursor lacks gets
                // -1.
                val columnIndexes = prepareIndexes(cursor, columns)
                while (cursor.moveToNext()) {
                    // Catching Throwable means any row-level failure gives null, so that row is
                    // skipped and the loop goes on. Such failures include an unsupported type,
                    // malformed data or a failed panorama load.
                    val multimedia = try {
                        convertSingle(cursor, columnIndexes)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        null
                    }
                    multimedia?.let { add(it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor.close()
            }
        }
        return multimediaList
    }

    /**
     * The cursor must already be on a row, and indexes must follow the order of columns, as
     * prepareIndexes returns them.
     */
    fun convertSingle(
        cursor: Cursor,
        indexes: List<Int>,
    ): ItemMultimedia {
        // Unlike the string fields below, id and type have no fallback for a missing column.
        val id = MultimediaId(cursor.getInt(indexes[0]))
        val type = MultimediaType.fromInt(cursor.getInt(indexes[1]))
        val role = cursor.getOptionalString(indexes[2])
        val data = cursor.getOptionalString(indexes[3])
        val userData = cursor.getOptionalString(indexes[4])
        val author = cursor.getNullableString(indexes[5]) ?: ""
        val title = cursor.getOptionalString(indexes[6])
        val rawItemId = indexes[7]
        // NULL is checked first so that a missing item link becomes a null ItemId instead of a
        // number.
        val itemId = if (cursor.isNull(rawItemId)) null else cursor.getInt(rawItemId)
        val itemIdWrapped = itemId?.let { ItemId(it) }
        // The subtypes take different fields: for example VIDEO and VIDEO_AR get neither title nor
        // data. Any type not listed reaches the else branch and throws, and convert then drops the
        // row.
        return when (type) {
            MultimediaType.PANORAMA -> createPanoramaMultimedia(
                id = id,
                itemId = itemIdWrapped,
                author = author,
                role = role,
                data = data,
                title = title,
                userData = userData
            )

            MultimediaType.OLD_PHOTO -> createOldPhotoMultimedia(
                id = id,
                itemId = itemIdWrapped,
                author = author,
                role = role,
                data = data,
                title = title,
                userData = userData
            )

            MultimediaType.STREAM -> createStreamMultimedia(
                id = id,
                itemId = itemIdWrapped,
                role = role,
                data = data,
                title = title,
                userData = userData
            )

            MultimediaType.VIDEO -> createVideoMultimedia(
                id = id,
                itemId = itemIdWrapped,
                role = role,
                userData = userData
            )

            MultimediaType.VIDEO_AR -> createVideoARMultimedia(
                id = id,
                itemId = itemIdWrapped,
                role = role,
                userData = userData
            )

            MultimediaType.MODEL_3D -> createModel3d(
                id = id,
                itemId = itemIdWrapped,
                role = role,
                data = data,
                title = title,
                userData = userData
            )

            MultimediaType.IMAGE -> ItemMultimedia.ScaledPhoto.Image(
                id = id,
                itemId = itemIdWrapped,
                role = role,
                author = author,
                title = title,
                userData = userData
            )

            // For this type the raw data column is passed through as the key.
            MultimediaType.YOUTUBE -> ItemMultimedia.ScaledPhoto.Youtube(
                id = id,
                itemId = itemIdWrapped,
                role = role,
                userData = userData,
                title = title,
                key = data
            )

            MultimediaType.SOUND -> ItemMultimedia.Sound(
                id = id,
                itemId = itemIdWrapped,
                role = role,
                title = title,
                userData = userData
            )

            else -> throw IllegalArgumentException("Application cannot convert $type")
        }
    }

    private fun createVideoARMultimedia(
        id: MultimediaId,
        itemId: ItemId?,
        role: String,
        userData: String
    ) = ItemMultimedia.VideoAr(
        id = id,
        itemId = itemId,
        role = role,
        userData = userData
    )

    private fun createVideoMultimedia(
        id: MultimediaId,
        itemId: ItemId?,
        role: String,
        userData: String,
    ) = ItemMultimedia.Video(
        id = id,
        itemId = itemId,
        role = role,
        userData = userData
    )

    private fun createModel3d(
        id: MultimediaId,
        itemId: ItemId?,
        role: String,
        data: String,
        title: String,
        userData: String,
    ) = ItemMultimedia.Model3d(
        id = id,
        itemId = itemId,
        role = role,
        assetName = data,
        title = title,
        userData = userData
    )

    private fun createPanoramaMultimedia(
        id: MultimediaId,
        itemId: ItemId?,
        author: String,
        role: String,
        data: String,
        title: String,
        userData: String,
    ): ItemMultimedia.ScaledPhoto.Panorama {
        // Panorama content sits in a separate table, so each panorama row costs one more query,
        // filtered by its own id. Only the first content row is used.
        val sql = MultimediaContentSqlBuilder().withContent()
            .filterByMultimediaId { FilterOption.EQ(it, id.rawValue) }
            .buildSql()
        // A null result from simpleLoad throws here, and convert then drops the row.
        val cursor = simpleLoader.simpleLoad(sql)!!
        val content = MultimediaContentConverter.convert(cursor).firstOrNull()
        // When no content row exists, panoramaContent stays null instead of failing. A fresh Moshi
        // instance with reflection-based Kotlin support parses the content string into
        // JsonPanoramaContent.
        val jsonPanoramaContent = content?.let {
            Moshi
                .Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(JsonPanoramaContent::class.java)
                .fromJson(it.content)
        }
        val panoramaContent = jsonPanoramaContent?.let { json ->
            PanoramaContent(
                json.markers.mapIndexed { index, marker ->
                    // A marker points to an item, another multimedia or a URL, in that order of precedence
                    val markerType = marker.item_id?.let { MarkerType.Item(ItemId(it)) }
                        ?: marker.multimedia_id?.let { MarkerType.Multimedia(MultimediaId(it)) }
                        ?: marker.url?.let { MarkerType.Url(it) }
                    // When a marker has none of the three targets set, markerType is null.
                    PanoramaMarker(index, marker.name, marker.x, marker.y, markerType)
                },
                json.northOffset
            )
        }
        return ItemMultimedia.ScaledPhoto.Panorama(
            id = id,
            itemId = itemId,
            author = author,
            role = role,
            type = ItemMultimedia.ScaledPhoto.Panorama.Type.fromString(data),
            title = title,
            userData = userData,
            panoramaContent = panoramaContent,
        )
    }

    private fun createStreamMultimedia(
        id: MultimediaId,
        itemId: ItemId?,
        role: String,
        data: String,
        title: String,
        userData: String,
    ): ItemMultimedia.Stream {
        // Here data must be a JSON object with url and type. A null parse result throws, and that
        // row is then dropped.
        val type = Moshi
            .Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(MultimediaStreamTypeDto::class.java)
            .fromJson(data)
            ?: throw IllegalArgumentException()
        // The type string maps "mpg" to MPG and "html" to HTML, and any other value throws.
        return ItemMultimedia.Stream(
            id = id,
            itemId = itemId,
            title = title,
            userData = userData,
            role = role,
            url = type.url,
            type = when (type.type) {
                "mpg" -> ItemMultimedia.Stream.Type.MPG
                "html" -> ItemMultimedia.Stream.Type.HTML
                else -> throw IllegalArgumentException()
            }
        )
    }

    private fun createOldPhotoMultimedia(
        id: MultimediaId,
        itemId: ItemId?,
        role: String,
        data: String,
        title: String,
        userData: String,
        author: String,
    ): ItemMultimedia.ScaledPhoto.Oldphoto {
        // Data is expected as user latitude;longitude;target latitude;longitude followed by a
        // related id. For example, "52.1;21.0;52.2;21.1;17" gives relatedId 17. With exactly six
        // parts the sixth is used instead of the fifth, and a non-numeric id gives null. Fewer
        // than five parts, or a part that is not a number, throws, and the row is dropped.
        val split = data.split(';')
        return ItemMultimedia.ScaledPhoto.Oldphoto(
            id = id,
            itemId = itemId,
            role = role,
            title = title,
            userData = userData,
            author = author,
            userPosition = BaseLatLngAlt(
                latitude = split[0].toDouble(),
                longitude = split[1].toDouble()
            ),
            targetPosition = BaseLatLngAlt(
                latitude = split[2].toDouble(),
                longitude = split[3].toDouble()
            ),
            relatedId = if (split.size == 6) split[5].toIntOrNull() else split[4].toIntOrNull()
        )
    }

    /**
     * Android's getColumnIndex returns -1 for a name the cursor lacks, and getOptionalString turns
     * that into an empty string.
     */
    private fun prepareIndexes(cursor: Cursor, columns: List<String>): List<Int> =
        columns.map { cursor.getColumnIndex(it) }

    // Missing column or NULL value both give an empty string
    private fun Cursor.getOptionalString(index: Int): String {
        if (index == -1) return ""
        return getString(index) ?: ""
    }

}
