/*
 * Base view model that keeps a current list of item modifiers and reloads items whenever a new
 * list is published. loadWithModifiers reverses the list, drops invalid entries and emits the
 * result into a shared flow. The collector started in init stores each list as currentModifiers
 * and passes it to executeLoadWithModifiers, which subclasses implement. onQuery rebuilds the list
 * around the search text.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

abstract class SqlItemListViewModel<ItemType : BaseItem, SqlType : SqlBuilder> : ViewModel() {
    private val blockScope = LanguageFunctionBlock(
        coroutineScope = viewModelScope,
        loadFunctionScopeLogger = FunctionBlockScopeLogger()
    )

    abstract val defaultModifiers: List<ItemModifier>

    var currentModifiers: List<ItemModifier> = emptyList()
        private set
    /**
     * Has no replay or buffer, so emit suspends until the init collector takes the list, and a
     * later subscriber sees only later lists.
     */
    private val mutableItemModifierData = MutableSharedFlow<List<ItemModifier>>()
    val itemModifierData: Flow<List<ItemModifier>> = mutableItemModifierData.filterNotNull()

    init {
        // Stores the list before loading, so onQuery called during a load starts from the newest
        // modifiers.
        itemModifierData.onEach { modifiers ->
            currentModifiers = modifiers
            executeLoadWithModifiers(modifiers)
        }.launchIn(viewModelScope)
    }

    /**Loads the items selected by the given sql*/
    protected abstract suspend fun loadItems(sql: RawSql)

    protected abstract suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>)

    abstract fun createNewSqlBuilder(): SqlType

    /**
     * Runs loadItems on the IO dispatcher in viewModelScope and returns the Job, which is
     * cancelled when the view model is cleared.
     */
    protected fun loadItemsAsync(sql: RawSql) = viewModelScope.launch(DispatcherProvider.IO) {
        loadItems(sql)
    }

    suspend fun loadWithModifiers(vararg modifiers: ItemModifier) {
        loadWithModifiers(modifiers.toList())
    }

    suspend fun loadWithModifiers(
        modifiers: List<ItemModifier>
    ) {
        val withoutDuplicatesConflictingModifiers = removeDuplicatesAndInvalid(modifiers)
        println("SqlItemListViewModel|   Loading with $withoutDuplicatesConflictingModifiers")
        mutableItemModifierData.emit(withoutDuplicatesConflictingModifiers)
    }

    /**
     * Reverses the order and keeps only modifiers whose isValid is true; e.g. [A, B invalid, C]
     * becomes [C, A].
     */
    private fun removeDuplicatesAndInvalid(modifiers: List<ItemModifier>) =
        modifiers.reversed().filter { it.isValid() }

    fun executeOnce(tag: String, lambda: () -> Unit) {
        blockScope.executeOnce(tag, lambda)
    }

    /**
     * Drops any existing Name modifier and appends one with the query unless it is empty, so an
     * empty query clears the name filter; e.g. [X, Name(oak)] with query pine gives [X,
     * Name(pine)], which loadWithModifiers then reverses.
     */
    fun onQuery(query: String) = viewModelScope.launch {
        val modifiers =
            currentModifiers.filter { it !is ItemModifier.Name  }
                .toMutableList()
        if (query.isNotEmpty()) {
            modifiers.add(ItemModifier.Name(query))
        }
        loadWithModifiers(modifiers)
    }
}
