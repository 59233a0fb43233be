/*
 * Deferred lookup of BackgroundTaskExecutor in the Koin scope tied to the given
 * ComponentCallbacks. The qualifier and parameters are stored at construction and used only when
 * invoke runs.
 */
package pl.norririo.treespot.featureSettings

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SettingsFragmentSpecialInlinedInjectDefaultClosure3(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor> {

    /**
     * A null qualifier selects the unqualified definition. Each invoke repeats the lookup, and
     * Koin throws if no matching definition is registered.
     */
    override fun invoke(): pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor =
        callbacks.getKoinScope().get(pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor::class, qualifier, parameters)
}
