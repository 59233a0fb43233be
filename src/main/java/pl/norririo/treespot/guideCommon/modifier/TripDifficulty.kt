/*
 * Lists trip difficulty levels, each tied to an integer, and maps an integer back to a level.
 */
package pl.norririo.treespot.guideCommon.modifier

import pl.norririo.library.androidUtilsLibrary.EnumConverter

enum class TripDifficulty(val level: Int) {
    UNDEFINED(0),
    EASY(1),
    MEDIUM(2),
    HARD(3),
    VERY_HARD(4);

    override fun toString(): String {
        // Prints the level instead of the constant name, so HARD becomes "3".
        return level.toString()
    }

    companion object {
        fun fromInt(level: Int): TripDifficulty {
            val converter = EnumConverter(errorEnum = TripDifficulty.UNDEFINED)
            return converter.convert(TripDifficulty.values(), level.toString()) as TripDifficulty
        }
    }
}
