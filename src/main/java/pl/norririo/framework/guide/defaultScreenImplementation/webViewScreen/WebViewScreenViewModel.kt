/*
 * Turns page slugs passed to loadPageBySlug into Page items: each slug becomes an SQL query that
 * matches the slug exactly, the repository runs it, and the result arrives on pageEmitter.
 */
package pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import pl.norririo.framework.core_treespot_framework.viewModel.RxViewModel
import pl.norririo.framework.guide.converters.PageConverter
import pl.norririo.framework.guide.entities.Page
import pl.norririo.framework.guide.repository.PageRepository
import pl.norririo.framework.treespot_database.sqlBuilder.PageSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/**
 * View model class for WebView Screen
 */
open class WebViewScreenViewModel: RxViewModel() {
    val pageRepository = PageRepository(PageConverter())

    //region Page
    private val pageSubject: Subject<String> = BehaviorSubject.create()
    private val pageSqlBuilder = PageSqlBuilder()
    val pageEmitter: Observable<Page>
    //endregion

    init {
        pageEmitter = pageSubject
                .subscribeOn(Schedulers.computation())
                .distinctUntilChanged()
                .map { slug ->
                    pageSqlBuilder.filterBySlug { FilterOption.EQ(it, slug) }.withContent().withName().buildSql(false)
                }
                .flatMapSingle { pageRepository.getAndConvertItem(it) }
    }

    //region Load data functions

    /**
     * Fill the emitter and return Observable with loaded Page item
     */
    fun loadPageBySlug(slug: String): Observable<Page> {
        // The slug is pushed before the stream is returned, so the returned stream starts from
        // this slug once subscribed.
        pageSubject.onNext(slug)

        return pageEmitter
    }

    //endregion

}
