/*
 * Turns bus_flag query rows into BusFlagDb objects. It reads id, code and description in the order
 * getColumns lists them.
 */
package pl.norririo.treespot.publicTransportRepository.busFlag

import android.database.Cursor

import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString

class BusFlagConverter : ConverterImpl<BusFlagDb>() {

    override fun createInstance(id: Int) = BusFlagDb(id)

    override fun getColumns(): List<String> = mutableListOf(
        "bus_flag.id",
        "bus_flag.code",
        "bus_flag.description"
    )

    /**
     * Each field whose column index is -1 keeps the entity's default. The return value is the
     * number of slots read, here 3.
     */
    override fun convert(cursor: Cursor, entity: BusFlagDb): Int {
        var position = 0

        val idIndex = indexes[position++]
        if (idIndex != -1) entity.id = cursor.getInt(idIndex)

        val codeIndex = indexes[position++]
        if (codeIndex != -1) entity.code = cursor.getNullableString(codeIndex)

        val descriptionIndex = indexes[position++]
        if (descriptionIndex != -1) entity.description = cursor.getNullableString(descriptionIndex)

        return position
    }
}
