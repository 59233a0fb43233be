/*
 * Drives the home screen: four widget models read from their repositories, a boolean search state
 * is toggled, text queries go to the search engine, and notification permission is requested. Each
 * widget model receives this view model first, and load() starts all four through the language
 * function block under one key.
 */
package pl.norririo.treespot.bydgoszcz.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.coroutinePermission.staticPermission.SuspendPermissions
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget1.Widget1Model
import pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget2.Widget2Model
import pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget3.Widget3Model
import pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget4.Widget4Model
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

/**
 * The content repositories are plain parameters, used only to build the widget models.
 */
class HomeViewModel(
    appPlaceRepository: AppPlaceRepository,
    appTripRepository: AppTripRepository,
    appArticleRepository: AppArticleRepository,
    appEventRepository: AppEventRepository,
    favouritesRepository: FavouritesRepository,
    private val permissions: SuspendPermissions,
    private val searchEngine: SearchEngine,
) : BaseCoroutineViewModel() {
    private val mutableSearchStateData = MutableLiveData<Boolean>()
    val searchStateData: LiveData<Boolean> = mutableSearchStateData
    private val blockScope = LanguageFunctionBlock(
        this,
        FunctionBlockScopeLogger(),
    )

    /**
     * Favourites are given to widgets 1, 2 and 4, not widget 3.
     */
    val widget1Model = Widget1Model(
        this,
        appPlaceRepository,
        favouritesRepository,
    )

    val widget2Model = Widget2Model(
        this,
        appTripRepository,
        favouritesRepository,
    )

    val widget3Model = Widget3Model(
        this,
        appArticleRepository,
    )

    val widget4Model = Widget4Model(
        this,
        appEventRepository,
        favouritesRepository,
    )

    init {
        // postValue delivers later on the main thread, so value may still be null just after
        // construction.
        mutableSearchStateData.postValue(false)
    }

    fun load() {
        blockScope.executeOnce("loadHome") {
            widget1Model.load()
            widget2Model.load()
            widget3Model.load()
            widget4Model.load()
        }
    }

    fun changeSearchState() {
        // Null counts as false, so the first toggle posts true.
        val state = searchStateData.value ?: false
        mutableSearchStateData.postValue(!state)
    }

    /**
     * An empty clause returns no results without calling the engine, but a clause of only spaces,
     * such as " ", is still queried.
     */
    suspend fun getResult(clause: String): List<SearchResult> = if (clause.isEmpty()) {
        emptyList()
    } else {
        searchEngine.query(clause)
    }

    /**
     * launch runs in this view model's own coroutine scope; the returned Job lets callers wait on
     * or cancel the request.
     */
    fun askForPushPermission(): Job = launch {
        permissions.requestNotifications()
    }
}
