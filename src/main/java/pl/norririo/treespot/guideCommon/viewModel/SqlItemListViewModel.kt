/*
 * Holds a list-screen's item modifiers (filters) in a state flow and turns every change of that
 * list into a load done by the subclass. Callers set modifiers through loadWithModifiers or
 * onQuery, which clean the list and store it. The collector started in init then passes each
 * stored list to executeLoadWithModifiers. Subclasses supply the SQL builder, the default
 * modifiers and the loading itself, and can run loadItems on the IO dispatcher through
 * loadItemsAsync.
 */
package pl.norririo.treespot.guideCommon.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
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

abstract class SqlItemListViewModel<ItemType: BaseItem, SqlType: SqlBuilder> : ViewModel() {


    abstract fun createNewSqlBuilder(): SqlType


    private val blockScope = LanguageFunctionBlock(viewModelScope, FunctionBlockScopeLogger())
    /**
     * Starts as null, and the filterNotNull below drops it, so nothing loads until the first
     * loadWithModifiers call.
     */
    private val mutableItemModifierData = MutableStateFlow<List<ItemModifier>?>(null)

    val itemModifierData: Flow<List<ItemModifier>> = mutableItemModifierData.filterNotNull()

    abstract val defaultModifiers: List<ItemModifier>


    init {
        // Runs for every stored list until viewModelScope is cancelled, so each assignment below
        // triggers one load.
        itemModifierData.onEach {
            executeLoadWithModifiers(it)
        }.launchIn(viewModelScope)
    }

    protected abstract suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>)
    protected abstract suspend fun loadItems(sql: RawSql)

    protected fun loadItemsAsync(sql: RawSql): Job {

        // The returned Job lets a caller cancel or wait for this one load.
        return viewModelScope.launch(DispatcherProvider.IO) {
            loadItems(sql)
        }
    }

    val currentModifiers get() = mutableItemModifierData.value ?: listOf()

    fun loadWithModifiers(vararg modifiers: ItemModifier) {
        loadWithModifiers(modifiers.toList())
    }

    fun loadWithModifiers(modifiers: List<ItemModifier>) {
        val cleanModifiers = removeDuplicatesAndInvalid(modifiers)
        println("SqlItemListViewModel|   Loading with $cleanModifiers")
        // StateFlow skips a value equal to the current one, so storing an equal list starts no new
        // load.
        mutableItemModifierData.value = cleanModifiers
    }

    private fun removeDuplicatesAndInvalid(modifiers: List<ItemModifier>): List<ItemModifier> {
        // Reverses the order before filtering: [a, b] becomes [b, a], minus any modifier whose
        // isValid() is false.
        return modifiers
            .reversed()
            .filter { it.isValid() }

    }


    fun executeOnce(tag: String, lambda: () -> Unit) {
        blockScope.executeOnce(tag, lambda)
    }

    fun onQuery(query: String) {

        // Drops every Name modifier first, so a query replaces the old one rather than adding to
        // it; an empty query just clears it.
        val currentModifiers = currentModifiers.filter { it !is ItemModifier.Name }.toMutableList()
        if (query.isNotEmpty()) {
            currentModifiers.add(ItemModifier.Name(query))
        }
        loadWithModifiers(currentModifiers)
    }
}
