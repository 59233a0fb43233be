/*
 * Koin definition that builds AppTreespotLogger around the Application held by the scope, so Koin
 * must be started with an Android context before this runs.
 */
package pl.norririo.treespot.bydgoszcz

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.bydgoszcz.analytics.AppTreespotLogger

object AppModuleInvokeClosure1x11 : (Scope, ParametersHolder) -> AppTreespotLogger {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppTreespotLogger {
        return AppTreespotLogger(scope.androidApplication())
    }
}
