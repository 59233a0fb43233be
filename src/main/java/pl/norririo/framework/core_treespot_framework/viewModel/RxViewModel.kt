package pl.norririo.framework.core_treespot_framework.viewModel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * View model whose Rx subscriptions, kept in [compositeDisposable], end with it.
 */
open class RxViewModel : ViewModel() {

    protected val compositeDisposable = CompositeDisposable()

    /** Called when the database the view model reads from was replaced: reloads what it shows. */
    open fun onDatabaseChange() {}

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
