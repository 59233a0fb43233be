/*
 * Koin definition that builds the Amistad raster tile URL provider and returns the database-backed
 * implementation as the AmistadRasterTileUrlProvider interface type.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonMap.tile.DatabaseAmistadRasterUrlProvider
import pl.norririo.treespot.coretreespotbridge.map.tile.amistad.AmistadRasterTileUrlProvider
import pl.norririo.treespot.guideCommon.settings.SettingsRepository

object MainMapModuleInvokeClosure1x1 : Function2<Scope, ParametersHolder, AmistadRasterTileUrlProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AmistadRasterTileUrlProvider {
        // The explicit type on this val is what lets the reified get() know which definition to
        // resolve; without it the call has no type to infer.
        val settingsRepository: SettingsRepository = scope.get()
        return DatabaseAmistadRasterUrlProvider(settingsRepository)
    }
}
