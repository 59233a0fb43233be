/*
 * Base fragment that is a coroutine scope on the main dispatcher, tied to the view lifecycle, with
 * a language manager created lazily from the application's default language on first use.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

abstract class CoroutineScopeFragment : Fragment(), CoroutineScope {

    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    protected val languageManager: LanguageManager by lazy { LanguageManager(TreespotApplication.defaultLanguage) }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the children are cancelled, so the job stays active and coroutines can be launched
        // again when the view is recreated.
        job.cancelChildren()
    }
}
