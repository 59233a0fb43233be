/*
 * Queries the database for up to 20 article items, ordered recommended-first, and publishes the
 * result through a read-only LiveData for observers such as the widget. Each database-update
 * emission re-runs load, so the list refreshes on its own, and load can also be called directly.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget3

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.commonModel.model.article.AppArticle
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

class Widget3Model(
    lifecycleOwner: LifecycleOwner,
    private val appArticleRepository: AppArticleRepository
) : BaseWidgetModel(lifecycleOwner) {

    private val mutableArticlesLiveData: MutableLiveData<List<AppArticle>> =
        MutableLiveData<List<AppArticle>>()

    val articlesLiveData: LiveData<List<AppArticle>> = mutableArticlesLiveData

    init {
        // This collector lives in the widget model's scope and calls load once per emission of
        // observeDatabaseUpdate.
        launch {
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                load()
            }
        }
    }


    fun load() {
        launch {
            // Keeps only items of type ARTICLE and sorts by recommended, then by weight, both
            // descending, with 20 passed to withLimitAndOffset.
            val sql = ItemSqlBuilder()
                .filterByType { FilterOption.EQ(it, CategoryType.ARTICLE) }
                .withSimple()
                .withDateAdd()
                .sortByRecommended { SortOption.DESC(it) }
                .sortByWeight { SortOption.DESC(it) }
                .withLimitAndOffset(20)
                .buildSql()
            val list = appArticleRepository.getArticles(sql)
            // postValue can be called from any thread. If several posts arrive before the main
            // thread handles them, observers receive only the last list.
            mutableArticlesLiveData.postValue(list)
        }
    }
}
