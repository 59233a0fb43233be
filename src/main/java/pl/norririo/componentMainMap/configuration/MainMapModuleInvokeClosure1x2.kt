/*
 * Koin definition for the main map tile repository. It wraps the Amistad Mapbox tile factory in a
 * compound tile factory, registers it under the Amistad vector tile id, and resolves the third
 * dependency from the scope.
 */
package pl.norririo.componentMainMap.configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.androidMapEngine.tile.id.MapTileIds
import pl.norririo.androidMapEngine.tile.row.factory.CompoundMapTileFactory
import pl.norririo.componentMainMap.features.tile.AmistadMapboxTileFactory
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository

object MainMapModuleInvokeClosure1x2 : Function2<Scope, ParametersHolder, MapTileRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MapTileRepository {
        val file = TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP).path
        // In this definition the compound factory wraps only one inner factory.
        val factory = CompoundMapTileFactory(AmistadMapboxTileFactory())
        return MapTileRepository(factory, MapTileIds.amistadVector, scope.get(), null)
    }

}
