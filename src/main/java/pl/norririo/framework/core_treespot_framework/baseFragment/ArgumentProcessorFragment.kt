package pl.norririo.framework.core_treespot_framework.baseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Fragment showing the layout [layoutId]; its arguments are handed to the functions connected in [connectArguments].
 */
abstract class ArgumentProcessorFragment : Fragment() {

    @get:LayoutRes
    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ArgumentProcessor(savedInstanceState, arguments ?: Bundle())
            .connections { connectArguments(this) }
            .process()
    }

    /** Connects argument keys to the functions receiving their values. */
    protected open fun connectArguments(processor: ArgumentProcessor) {}
}
