/*
 * Builds queries on the multimedia table. Settings in GuideApplicationDatabaseSettings decide
 * which optional columns are selected and how items link to multimedia. When a setting is off, the
 * matching selector returns the builder unchanged. The item link goes through the
 * item_has_multimedia table only when that table is both enabled and not blocked; otherwise the
 * multimedia row's own item_id and ordinary columns are used.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.framework.treespot_database.GuideApplicationDatabaseSettings
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.LeftOuterJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class MultimediaSqlBuilder : BaseSqlBuilder(){

    override fun idColumn(): String {
        return "multimedia.id"
    }

    fun withAuthor(): MultimediaSqlBuilder{
        columns.add("multimedia.author")
        return this
    }

    fun withData(): MultimediaSqlBuilder{
        // When multimediaDataEnabled is false, the call adds nothing, and the query simply lacks
        // the data column. withUserData and withRole use the same rule with their own settings.
        if (!GuideApplicationDatabaseSettings.multimediaDataEnabled){
            return this
        }
        columns.add("multimedia.data")
        return this
    }

    fun withUserData(): MultimediaSqlBuilder{
        if (!GuideApplicationDatabaseSettings.multimediaUserDataEnabled){
            return this
        }
        columns.add("multimedia.user_data")
        return this
    }

    fun withType(): MultimediaSqlBuilder{
        columns.add("multimedia.type")
        return this
    }

    fun withItemId(): MultimediaSqlBuilder{
        columns.add("multimedia.item_id")
        return this
    }

    fun withRole(): MultimediaSqlBuilder{
        if (!GuideApplicationDatabaseSettings.multimediaRoleEnabled){
            return this
        }
        columns.add("multimedia.role")
        return this
    }

    fun withTitle(): MultimediaSqlBuilder{
        if (!GuideApplicationDatabaseSettings.multimediaTranslationEnabled){
            return this
        }
        // A left outer join is used, so multimedia with no translation in the current language is
        // still returned. The title column for those rows is empty.
        joins.add(LeftOuterJoin("multimedia_translation", idColumn(), MultimediaTable.Translation.MULTIMEDIA_ID, Where.SimpleWhere("${MultimediaTable.Translation.LANG} = ?", language)))
        columns.add(MultimediaTable.Translation.TITLE)
        return this
    }

    fun filterByItemId(func: (String) -> FilterOption): MultimediaSqlBuilder{
        // Example: if itemHasMultimediaEnabled is true and isItemHasMultimediaBlocked is false,
        // the filter applies to item_has_multimedia.item_id through an inner join. In every other
        // case it applies to multimedia.item_id.
        return if (GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked){

            joins.add(InnerJoin("item_has_multimedia",idColumn(),"item_has_multimedia.multimedia_id"))
            filterCreator.addToFilter("item_has_multimedia.item_id", func)
            this
        } else{
            filterCreator.addToFilter("multimedia.item_id", func)
            this
        }
    }

    fun filterByType(func: (String) -> FilterOption): MultimediaSqlBuilder{
        filterCreator.addToFilter("multimedia.type", func)
        return this
    }

    fun filterByRole(func: (String) -> FilterOption): MultimediaSqlBuilder{
        filterCreator.addToFilter("multimedia.role", func)
        return this
    }

    fun filterByUserData(func: (String) -> FilterOption): MultimediaSqlBuilder{
        filterCreator.addToFilter("multimedia.user_data", func)
        return this
    }

    override val tableName: String get() = "multimedia"

    fun sortBySequence(func: (String) -> SortOption): MultimediaSqlBuilder{
        val sortFiled: String
        // This is the same setting check as in filterByItemId. With the link table active, the
        // sort uses item_has_multimedia.sequence; otherwise it uses multimedia.ordinary.
        if (GuideApplicationDatabaseSettings.itemHasMultimediaEnabled && !GuideApplicationDatabaseSettings.isItemHasMultimediaBlocked){
            // This join is added separately from any join that filterByItemId has already added.
            joins.add(InnerJoin("item_has_multimedia",idColumn(),"item_has_multimedia.multimedia_id"))
            sortFiled = "item_has_multimedia.sequence"
        } else{
            sortFiled = "multimedia.ordinary"
        }

        sortCreator.addToSorter(sortFiled, func)
         return this
    }

    /**
     * Each selector checks its own setting, so the columns actually selected depend on the
     * settings. Any columns that are selected are appended in the order these calls run.
     */
    fun withAll(): MultimediaSqlBuilder{
        withData()
        withItemId()
        withUserData()
        withAuthor()
        withRole()
        withTitle()
        withType()
        return this
    }
}
