/*
 * Routes values from a fragment's argument Bundle to handler functions registered by key and value
 * type. Callers register key and function pairs, usually inside connections, then call process,
 * which walks each type list and calls the handler with the value and the saved instance state for
 * every key present in the arguments. Keys missing from the arguments are skipped without error.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import android.os.Bundle
import kotlin.reflect.KFunction
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

class ArgumentProcessor(private val savedInstanceState: Bundle?, private val arguments: Bundle) {

    /**
     * Each list keeps registration order, and duplicate keys are allowed, so every matching pair
     * gets its own call.
     */
    private val stringConnections = mutableListOf<Pair<String, KFunction<Unit>>>()
    private val intConnections = mutableListOf<Pair<String, KFunction<Unit>>>()
    private val categoryTypesConnections = mutableListOf<Pair<String, KFunction<Unit>>>()
    private val booleanConnections = mutableListOf<Pair<String, KFunction<Unit>>>()
    private val idListConnections = mutableListOf<Pair<String, KFunction<Unit>>>()

    /**
     * Handlers run grouped by type in a fixed order (strings, booleans, category types, ints, then
     * id lists), whatever order they were registered in across types.
     */
    fun process() {
        for (connection in stringConnections) {
            if (arguments.containsKey(connection.first)) {
                @Suppress("UNCHECKED_CAST")
                val function = connection.second as (String, Bundle?) -> Unit
                // The key must hold a non-null string, because a null value makes the !! throw.
                val string = arguments.getString(connection.first)!!
                function(string, savedInstanceState)
            }
        }

        for (connection in booleanConnections) {
            if (arguments.containsKey(connection.first)) {
                @Suppress("UNCHECKED_CAST")
                val function = connection.second as (Boolean, Bundle?) -> Unit
                val boolean = arguments.getBoolean(connection.first)
                function(boolean, savedInstanceState)
            }
        }

        for (connection in categoryTypesConnections) {
            if (arguments.containsKey(connection.first)) {
                @Suppress("UNCHECKED_CAST")
                val function = connection.second as (CategoryType, Bundle?) -> Unit
                // A key that is present but holds null reaches CategoryType.fromString as an empty
                // string.
                val string = arguments.getString(connection.first) ?: ""
                function(CategoryType.fromString(string), savedInstanceState)
            }
        }

        for (connection in intConnections) {
            if (arguments.containsKey(connection.first)) {
                @Suppress("UNCHECKED_CAST")
                val function = connection.second as (Int, Bundle?) -> Unit
                val int = arguments.getInt(connection.first)
                function(int, savedInstanceState)
            }
        }

        for (connection in idListConnections) {
            if (arguments.containsKey(connection.first)) {
                @Suppress("UNCHECKED_CAST")
                val function = connection.second as (ArrayList<Int>, Bundle?) -> Unit
                val integerArrayList = arguments.getIntegerArrayList(connection.first)!!
                function(integerArrayList, savedInstanceState)
            }
        }
    }

    /**
     * Runs the block with this processor as receiver so the add calls need no qualifier, then
     * returns it for chaining, as in connections { ... }.process().
     */
    fun connections(block: ArgumentProcessor.() -> Unit): ArgumentProcessor {
        block(this)
        return this
    }

    fun addStringConnection(connection: Pair<String, KFunction<Unit>>) {
        stringConnections.add(connection)
    }

    fun addIntConnection(connection: Pair<String, KFunction<Unit>>) {
        intConnections.add(connection)
    }

    fun addCategoryTypeConnection(connection: Pair<String, KFunction<Unit>>) {
        categoryTypesConnections.add(connection)
    }

    fun addBooleanConnection(connection: Pair<String, KFunction<Unit>>) {
        booleanConnections.add(connection)
    }

    fun addIdListConnection(connection: Pair<String, KFunction<Unit>>) {
        idListConnections.add(connection)
    }
}
