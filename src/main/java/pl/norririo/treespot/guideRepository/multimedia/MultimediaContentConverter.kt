/*
 * Reads multimedia content rows from a database cursor into MultimediaContent values, pairing each
 * id with its text content. Column names are stripped to bare names and looked up once, and those
 * indexes are then used for every row.
 */
package pl.norririo.treespot.guideRepository.multimedia

import android.database.Cursor
import pl.norririo.framework.core_database.extensions.removeIfAlias
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.treespot.guideCommon.multimedia.MultimediaContent
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId

object MultimediaContentConverter {

    /**
     * This order sets the index order: convertSingle reads the id at position 0 and the content at
     * position 1.
     */
    private val columns = listOf(
        "multimedia_content.multimedia_id",
        "multimedia_content.content",
    )

    fun convert(cursor: Cursor): List<MultimediaContent> {
        val multimedia = mutableListOf<MultimediaContent>()
        // The cursor is closed in every case, so it must not be used after this call. An error
        // outside a single row stops reading but still returns the rows gathered so far.
        try {
            val withoutAlias = columns.map { it.removeTableName().removeIfAlias() }
            val indexes = prepareIndexes(cursor, withoutAlias)
            while (cursor.moveToNext()) {
                // A failing row is logged and skipped without ending the loop.
                val multimediaContent = runCatching { convertSingle(cursor, indexes) }
                    .onFailure { it.printStackTrace() }
                    .getOrNull()
                if (multimediaContent != null) {
                    multimedia.add(multimediaContent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
        }
        return multimedia
    }

    private fun convertSingle(cursor: Cursor, indexes: List<Int>): MultimediaContent {
        return MultimediaContent(
            MultimediaId(cursor.getInt(indexes[0])),
            cursor.getOptionalString(indexes[1])
        )
    }

    private fun prepareIndexes(cursor: Cursor, columns: List<String>) =
        columns.map(cursor::getColumnIndex)

    // Missing column or null value yields an empty string
    private fun Cursor.getOptionalString(index: Int) = if (index == -1) "" else (getString(index) ?: "")
}
