/*
 * Builds a SELECT list, with DISTINCT if asked, from the columns joined by commas; the text builds
 * up until clearSelect resets it.
 */
package pl.norririo.library.sqlbuilder.sqlBuilder.ClausesCreators

class SelectCreator {
    private var select = "SELECT "

    private fun addToSelect(s: String) { select += "$s," }
    
    fun createSelect(columns: Collection<String>, distinct: Boolean): String {
        if (distinct) select += "DISTINCT "
        columns.forEach {
            addToSelect(it)
        }
        // With no columns the result is "SELECT " or "SELECT DISTINCT ".
        select = select.removeSuffix(",")
        return select
    }

    fun clearSelect() {
        select = "SELECT "
    }
}
