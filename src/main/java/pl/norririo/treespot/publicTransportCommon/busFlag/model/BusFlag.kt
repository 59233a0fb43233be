package pl.norririo.treespot.publicTransportCommon.busFlag.model

/**
 * Timetable footnote: [code] is the mark written after a departure minute, [description] tells what it means.
 */
data class BusFlag(
    val id: Int,
    val code: String,
    val description: String
)
