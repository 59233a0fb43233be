/*
 * Builds queries on the advertise table by chaining calls that select columns. Each call appends
 * to the column, table and join lists inherited from BaseSqlBuilder and returns the same builder,
 * so calls can be chained. Translated text comes from advertise_translation, which is joined on
 * the advertise id and limited to the builder's current language.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.framework.core_database.sqlBuilderSystem.BaseSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.InnerJoin
import pl.norririo.library.sqlbuilder.sqlBuilder.Clauses.Where

class AdvertiseSqlBuilder : BaseSqlBuilder(){

    override val tableName: String get() = "advertise"

    override fun idColumn(): String {
        return "advertise.id"
    }

    fun withTitle(): AdvertiseSqlBuilder{
        columns.add("advertise_translation.title")
        tables.add("advertise_translation")

        // The join condition is advertise_translation.lang = ?, with the inherited language passed
        // as its bound parameter. Rows with no translation in that language are therefore left out
        // of the result.
        joins.add(InnerJoin("advertise_translation",idColumn(),"advertise_translation.advertise_id", Where.SimpleWhere("advertise_translation.lang = ?", language)))

        return this
    }

    fun withDescription(): AdvertiseSqlBuilder{
        columns.add("advertise_translation.description")
        tables.add("advertise_translation")

        // This adds its own copy of the translation join, separate from the one added by
        // withTitle.
        joins.add(InnerJoin("advertise_translation",idColumn(),"advertise_translation.advertise_id", Where.SimpleWhere("advertise_translation.lang = ?", language)))

        return this
    }

    fun withPhoto(): AdvertiseSqlBuilder{
        columns.add("advertise.photo")
        return this
    }

    fun withDateStart(): AdvertiseSqlBuilder{
        columns.add("advertise.date_start")
        return this
    }

    fun withDateEnd(): AdvertiseSqlBuilder{
        columns.add("advertise.date_end")
        return this
    }

    fun withUrl(): AdvertiseSqlBuilder{
        columns.add("advertise.url")
        return this
    }

    fun withSlot(): AdvertiseSqlBuilder{
        columns.add("advertise.slot")
        return this
    }


    /**
     * Calls every column selector in turn, so the columns are appended in the order title,
     * description, photo, date_start, date_end, url, slot.
     */
    fun withAll(): AdvertiseSqlBuilder{
        withTitle()
        withDescription()
        withPhoto()
        withDateStart()
        withDateEnd()
        withUrl()
        withSlot()
        return this
    }

}
