/*
 * Gathers distinct column names in insertion order and renders them as a GROUP BY clause;
 * createGroupBy rebuilds the text on each call, so columns a and b give "GROUP BY a,b".
 */
package pl.norririo.library.sqlbuilder.group

class GroupCreator {

    private var groupBy: String = "GROUP BY "

    protected val columns: MutableSet<String> = mutableSetOf()

    fun addToGroup(column : String){
        columns.add(column)
    }

    private fun prepareGroupBy(part: String) {
        groupBy = StringBuilder().append(groupBy).append(part).append(",").toString()
    }

    fun createGroupBy() = columns.run {
        // Qualified so it resets the clause text, not the column set that is the receiver here.
        this@GroupCreator.clear()
        if(this.isEmpty()) return@run ""
        forEach {
            prepareGroupBy(it)
        }
        if(groupBy.endsWith(",")){
            groupBy = groupBy.dropLast(1)
        }
        groupBy
    }

    fun clear() {
        groupBy = "GROUP BY "
    }
}
