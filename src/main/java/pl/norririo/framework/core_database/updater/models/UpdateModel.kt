package pl.norririo.framework.core_database.updater.models

/**
 * Whole content of one table: the names of its columns ([structure]) and its rows,
 * each row holding the values in the order of [structure].
 */
data class UpdateModel(
    val table: String,
    val structure: List<String>,
    val data: List<Array<Any?>>
)
