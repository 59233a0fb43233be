/*
 * Koin definition body for DatabaseManagerMemory that returns the memory property of
 * TreespotDatabaseManager instead of constructing an instance; neither scope nor parameters are
 * read.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

// The memory (update times) of the guide database manager.
internal object GuideModuleInvokeClosure1x10 : (Scope, ParametersHolder) -> DatabaseManagerMemory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseManagerMemory = TreespotDatabaseManager.memory
}
