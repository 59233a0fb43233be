/*
 * Loads item parameter values from three typed tables (int, float and string) with UNION queries,
 * keeping string rows only in the current locale's language or with no language. Each cursor row
 * is matched by its item_param_id against the definitions from parameterStorage, turned into a
 * ParameterValue according to the parameter's kind, and the results are sorted by the parameter's
 * sequence. Both public value queries hand their cursor to loadParams, which reads it to the end
 * and closes it. getParameters returns the same stored definitions that the matching uses.
 */
package pl.norririo.treespot.guideRepository.parameter

import android.database.Cursor
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.parameter.Parameter
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.parameter.SimpleParameterType
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

/**
 * Implements ParameterRepository over raw SQL run through simpleLoader, with parameter definitions
 * supplied by parameterStorage.
 */
class SqlParameterRepository(
    val simpleLoader: DatabaseCoroutineSimpleLoader,
    val parameterStorage: CachedParameterStorage
) : ParameterRepository {

    /**
     * Returns the values of one parameter for every item whose item.type equals
     * categoryType.toString().
     */
    override suspend fun getValuesByParamId(
        categoryType: CategoryType,
        paramId: Int
    ): List<ParameterValue> {
        // Only the language code is used, so string rows must store the bare language code to
        // match.
        val lang =
            LanguageManager.currentLocale.language

        // The seven arguments follow the placeholders in order: paramId and type for the int
        // select, the same for the float select, then lang, paramId and type for the string
        // select. UNION also drops rows that are identical across the three selects.
        val sql = RawSql(
            sql = "SELECT item_id,item_param_id,value FROM item_has_item_param_int INNER JOIN item ON item_has_item_param_int.item_id = item.id WHERE item_has_item_param_int.item_param_id = ? AND item.type = ? UNION\n" +
                    "SELECT item_id,item_param_id,value FROM item_has_item_param_float INNER JOIN item ON item_has_item_param_float.item_id = item.id WHERE item_has_item_param_float.item_param_id = ? AND item.type = ? UNION\n" +
                    "SELECT item_id,item_param_id,value FROM item_has_item_param_string INNER JOIN item ON item_has_item_param_string.item_id = item.id WHERE\n" +
                    "(item_has_item_param_string.lang = ? OR item_has_item_param_string.lang IS NULL) AND\n" +
                    "item_param_id = ? AND item.type = ?;",
            arguments = listOf(
                paramId.toString(),
                categoryType.toString(),
                paramId.toString(),
                categoryType.toString(),
                lang,
                paramId.toString(),
                categoryType.toString()
            )
        )
        val cursor = simpleLoader.load(
            sql
        )
        // loadParams takes ownership of the cursor and closes it.
        return loadParams(cursor)
    }

    override suspend fun getParameters(): List<Parameter> {
        return parameterStorage.getParams()
    }

    /**
     * Returns every stored value for a single item, in any supported type.
     */
    override suspend fun getValuesForItem(itemId: ItemId): List<ParameterValue> {
        val sql = createUnionSql(itemId)
        return loadParams(simpleLoader.load(sql))
    }

    /**
     * Rows whose item_param_id matches no known parameter are skipped. Enum rows whose value
     * matches no option are also dropped, because the mapper returns null and addTo ignores it.
     */
    private suspend fun loadParams(cursor: Cursor): List<ParameterValue> {
        val params = parameterStorage.getParams()
        val values = mutableListOf<ParameterValue>()
        val reader = CursorPrimitivesReader(cursor)
        // Every definition is searched for each row, so the cost grows with rows times parameters.
        while (cursor.moveToNext()) {
            params.find { param ->
                param.id == reader.getInt("item_param_id")
            }?.let { param ->
                val parameterValue = when (param) {
                    is Parameter.Simple -> {
                        mapSimpleParameterToValue(param, reader)
                    }

                    is Parameter.Enum -> {
                        mapEnumParameterToValue(param, reader)
                    }
                }
                values.addTo(parameterValue)
            }
        }
        cursor.close()
        // sortedBy is stable, so values whose parameters share a sequence keep their cursor order;
        // for example, sequences 2, 1, 2 come out as 1, 2, 2.
        return values.sortedBy { it.parameter.sequence }
    }

    /**
     * The four arguments fill the placeholders as itemId, itemId, lang, itemId; each id is passed
     * as text from rawValue.
     */
    private fun createUnionSql(itemId: ItemId): RawSql {
        val lang =
            LanguageManager.currentLocale.language
        return RawSql(
            sql =
            "SELECT * FROM item_has_item_param_int WHERE item_id = ? UNION\n" +
                    "SELECT * FROM item_has_item_param_float WHERE item_id = ? UNION\n" +
                    "SELECT item_id,item_param_id,value FROM item_has_item_param_string WHERE\n" +
                    "(item_has_item_param_string.lang = ? OR item_has_item_param_string.lang IS NULL) AND\n" +
                    "item_id = ?;",
            arguments = listOf(
                itemId.rawValue.toString(),
                itemId.rawValue.toString(),
                lang,
                itemId.rawValue.toString()
            )
        )
    }

    /**
     * The stored integer is an option id: a value of 3 picks the option whose id is 3, and with no
     * such option the result is null.
     */
    private fun mapEnumParameterToValue(
        param: Parameter.Enum,
        reader: PrimitivesReader
    ): ParameterValue? {
        val paramVal = reader.getInt("item_has_item_param_int.value")
        val itemId = ItemId(reader.getInt("item_has_item_param_int.item_id"))
        return param.options.find {
            it.id == paramVal
        }?.let {
            ParameterValue.Enum(
                itemId = itemId,
                parameter = param,
                option = it
            )
        }
    }

    /**
     * The value column is read with the getter that matches simpleType, so the declared type of
     * the parameter decides how a row is interpreted.
     */
    private fun mapSimpleParameterToValue(
        param: Parameter.Simple,
        reader: PrimitivesReader
    ): ParameterValue {
        val itemId = ItemId(reader.getInt("item_has_item_param_int.item_id"))
        return when (param.simpleType) {
            SimpleParameterType.INT -> {
                (ParameterValue.IntValue(
                    itemId = itemId,
                    parameter = param,
                    value = reader.getInt("item_has_item_param_int.value")
                ))
            }

            SimpleParameterType.DOUBLE -> {
                ParameterValue.DoubleValue(
                    itemId = itemId,
                    parameter = param,
                    value = reader.getDouble("item_has_item_param_int.value")
                )
            }

            SimpleParameterType.BOOLEAN -> {
                ParameterValue.BooleanValue(
                    itemId = itemId,
                    parameter = param,
                    isTrue = reader.getBoolean("item_has_item_param_int.value")
                )
            }

            SimpleParameterType.STRING -> {
                ParameterValue.StringValue(
                    itemId = itemId,
                    parameter = param,
                    text = reader.getString("item_has_item_param_int.value")
                )
            }
        }
    }
}

/**
 * Adds the item only when it is non-null; the returned value is not used by the callers here.
 */
private fun <T> MutableList<T>.addTo(item: T?) = item?.let { add(it) }
