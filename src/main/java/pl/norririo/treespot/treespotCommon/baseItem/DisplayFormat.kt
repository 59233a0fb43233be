/*
 * Maps integer codes to display formats; fromInt returns AUTO for null or unknown codes, e.g. 7.
 */
package pl.norririo.treespot.treespotCommon.baseItem

enum class DisplayFormat(val value: Int) {
    AUTO(-1),
    FULL(0),
    ONLY_START(1),
    DAY(2),
    MONTH(3),
    PERMANENT(4);

    companion object {
        fun fromInt(value: Int?): DisplayFormat = entries.find { it.value == value } ?: AUTO
    }
}
