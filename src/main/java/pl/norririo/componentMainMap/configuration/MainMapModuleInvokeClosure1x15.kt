package pl.norririo.componentMainMap.configuration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.treespot.mapServices.locationFinder.OsmRepository

object MainMapModuleInvokeClosure1x15 : Function2<Scope, ParametersHolder, OsmRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OsmRepository {
        return OsmRepository.httpVersion(scope.get())
    }

}
