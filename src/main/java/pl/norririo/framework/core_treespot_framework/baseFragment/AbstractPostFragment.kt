package pl.norririo.framework.core_treespot_framework.baseFragment

import android.os.Bundle
import android.widget.Toast
import io.reactivex.disposables.CompositeDisposable
import pl.norririo.library.state.ResponseState
import pl.norririo.library.translationsLibrary.R

/**
 * Fragment showing a post of a task, whose id it gets in its arguments under [TASK_ID_KEY].
 */
abstract class AbstractPostFragment : ArgumentProcessorFragment() {

    protected val compositeDisposable = CompositeDisposable()

    override fun connectArguments(processor: ArgumentProcessor) {
        processor.addIntConnection(TASK_ID_KEY to ::hasTaskId)
    }

    /** Called with the id of the task the post belongs to. */
    open fun hasTaskId(taskId: Int, savedInstanceState: Bundle?) {}

    /** Tells the user about [state] of the post when it could not be shown. */
    fun forceActivityState(state: ResponseState) {
        if (state is ResponseState.FAILURE) {
            val message = state.message ?: getString(R.string.error_occurred)
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    companion object {
        const val TASK_ID_KEY = "TASK_ID_ks83md"
    }
}
