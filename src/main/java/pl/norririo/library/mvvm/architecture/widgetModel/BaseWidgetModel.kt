package pl.norririo.library.mvvm.architecture.widgetModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Model of a widget: its coroutines live as long as the lifecycle of its owner.
 */
abstract class BaseWidgetModel(lifecycleOwner: LifecycleOwner) : CoroutineScope {

    override val coroutineContext: CoroutineContext = lifecycleOwner.lifecycleScope.coroutineContext
}
