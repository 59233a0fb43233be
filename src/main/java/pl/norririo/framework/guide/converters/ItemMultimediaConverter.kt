/*
 * Adds seven multimedia presence flags, from image to panorama, on top of the date fields read by
 * its parent converter. getColumns appends one specific column name per MultimediaType, and
 * convert reads them in that same order starting where the parent's convert stopped, storing each
 * as a boolean flag on the entity.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getBoolean
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem

abstract class ItemMultimediaConverter<T : AbstractSimpleItem> : DateItemConverter<T>() {
    override fun getColumns(): MutableList<String> {
        // The parent's list is extended in place and returned, so these seven names sit after all
        // parent columns.
        super.getColumns().also {
            it += MultimediaType.IMAGE.specificColumnName
            it += MultimediaType.PDF.specificColumnName
            it += MultimediaType.SOUND.specificColumnName
            it += MultimediaType.YOUTUBE.specificColumnName
            it += MultimediaType.OLD_PHOTO.specificColumnName
            it += MultimediaType.STREAM.specificColumnName
            it += MultimediaType.PANORAMA.specificColumnName
            return it
        }
    }

    override fun convert(cursor: Cursor, entity: T): Int {
        with(this as ConverterImpl<T>) {
            // index starts at the position the parent's convert returned, the first of the seven
            // flag columns.
            var index = super.convert(cursor, entity)
            getIndexes()[index].takeIf { it != -1 }?.let { entity.hasPhoto = cursor.getBoolean(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.hasPdf = cursor.getBoolean(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.hasSound = cursor.getBoolean(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.hasYouTube = cursor.getBoolean(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.hasOldPhoto = cursor.getBoolean(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.hasStream = cursor.getBoolean(it) }
            getIndexes()[++index].takeIf { it != -1 }?.let { entity.hasPanorama = cursor.getBoolean(it) }
            // Returns the parent position plus seven, which AbstractSimpleItemConverter uses as
            // its starting offset.
            return ++index
        }
    }
}
