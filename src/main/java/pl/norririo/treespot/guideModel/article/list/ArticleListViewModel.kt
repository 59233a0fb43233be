/*
 * Loads the guide's articles. Modifiers go through a SQL handler that builds an article query and
 * calls back into loadItems. loadItems reads the rows, narrows them by the search name in memory
 * and publishes them in a state flow. Each database update reruns the load with the modifiers in
 * force.
 */
package pl.norririo.treespot.guideModel.article.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.searchLibrary.filter.NameQueryFilter
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

/**
 * Articles of the guide, loaded with modifiers; [viewState] tells whether they are loading, loaded or failed.
 */
class ArticleListViewModel(
    private val articleRepository: ArticleRepository
) : SqlItemListViewModel<AppArticle, ItemSqlBuilder>() {

    /**
     * Starts in the loading state with no articles, so a view sees loading before any result
     * arrives.
     */
    data class ArticleListViewState(
        val showSuccess: Boolean = false,
        val showError: Boolean = false,
        val showLoading: Boolean = true,
        val articles: List<AppArticle> = emptyList()
    )

    /**
     * Sorting by weight is the only default, and loadAll uses it.
     */
    override val defaultModifiers: List<ItemModifier> = listOf(ItemModifier.Sort.Weight(false))

    private val inHandler = SqlItemModifierHandler(::createNewSqlBuilder, ::loadItemsAsync)

    private val mutableViewState = MutableStateFlow(ArticleListViewState())
    val viewState: StateFlow<ArticleListViewState> = mutableViewState

    init {
        // Collection lasts as long as viewModelScope and reloads with currentModifiers rather than
        // the defaults, so the user's filters survive a database update.
        TreespotDatabaseManager.observeDatabaseUpdate.onEach { loadWithModifiers(currentModifiers) }.launchIn(viewModelScope)
    }

    fun loadAll() {
        // Only this first load is wrapped in executeOnce under "articlesLoading"; database reloads
        // call loadWithModifiers without that wrapper.
        executeOnce("articlesLoading") { loadWithModifiers(defaultModifiers) }
    }

    /**
     * The base query selects only articles, with simple and date-added columns; the handler adds
     * the modifiers' conditions to each new builder.
     */
    override fun createNewSqlBuilder(): ItemSqlBuilder = ItemSqlBuilder()
        .withSimple()
        .withDateAdd()
        .filterByType { FilterOption.EQ(it, ItemType.ARTICLE) }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    override suspend fun loadItems(sql: RawSql) {
        // The previous articles stay in the state while loading; only the flags change.
        mutableViewState.update { it.copy(showLoading = true, showError = false) }
        try {
            // The name filter runs in memory on the SQL result; without a Name modifier, query is
            // null and every article is kept.
            val query = currentModifiers.filterIsInstance<ItemModifier.Name>().firstOrNull()?.name
            val articles = articleRepository.getArticles(sql)
                .let { if (query == null) it else NameQueryFilter<pl.norririo.treespot.guideCommon.article.Article>(query).filter(it) }
                .map { AppArticle(it) }
            mutableViewState.update { it.copy(showSuccess = true, showError = false, showLoading = false, articles = articles) }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as a load error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // The previous article list is kept; only the flags switch to the error state.
            mutableViewState.update { it.copy(showSuccess = false, showError = true, showLoading = false) }
        }
    }
}
