/*
 * Enumerates multimedia kinds, each pairing a numeric code with a text key that also forms a
 * per-type column name.
 */
package pl.norririo.framework.core_database.types

import pl.norririo.library.androidUtilsLibrary.EnumConverter

/**
 * All supported multimedia types; a new multimedia type must be included here.
 */
enum class MultimediaType(val value: Int, val text: String) {

    IMAGE(1, "photo"),
    SOUND(3, "sound"),
    PDF(6, "pdf"),
    YOUTUBE(7,"youtube"),
    OLD_PHOTO(8,"oldphoto"),
    STREAM(10, "stream"),
    PANORAMA(4, "panorama"),
    VIDEO(2, "video"),
    VIDEO_AR(12, "video_ar"),
    MODEL_3D(11, "model_3d"),
    ERROR(-1, "error");

    /**
     * Prints the numeric code, e.g. IMAGE gives "1", the same form fromInt passes to
     * EnumConverter.
     */
    override fun toString(): String {
        return value.toString()
    }

    companion object {

        fun fromInt(value: Int): MultimediaType =
            EnumConverter(ERROR).convert(values(), value.toString())

        /**
         * ERROR is left out, and IMAGE contributes multimedia_column_photo.
         */
        fun getColumns(): MutableList<String> {
            return values()
                .filter { it != ERROR }
                .map{
                    it.specificColumnName
                }.toMutableList()
        }
    }

    /**
     * This must stay above specificColumnName, which reads it while initializing, and in reverse
     * order the name would contain null.
     */
    private val multimediaAlias: String = "multimedia_column"
    val specificColumnName = "${multimediaAlias}_$text"
}
