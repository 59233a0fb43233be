package pl.norririo.componentMainMap.configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository

object MainMapModuleInvokeClosure1x15 : Function2<Scope, ParametersHolder, OsmRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OsmRepository {
        // the `treespot.server` setting (e.g. the stand-in in stubs/guideserver) answers for Nominatim, else the real one
        return System.getProperty("treespot.server")?.let { OsmRepository.httpVersion(scope.get(), it + "osm/") } ?: OsmRepository.httpVersion(scope.get())
    }

}
