/*
 * Exposes one existing bus connection data source to the paging library as a factory of Int-keyed
 * pages.
 */
package pl.norririo.treespot.publicTransportRepository.busConnections

import androidx.paging.DataSource
import pl.norririo.treespot.publicTransportCommon.busConnections.model.BusConnection

class BusConnectionDataSourceFactory(private val busConnectionDataSource: BusConnectionDataSource): DataSource.Factory<Int, BusConnection>() {



    override fun create(): DataSource<Int, BusConnection> {
        // Every call hands back the same constructor-supplied instance instead of creating one.
        return busConnectionDataSource
    }
}
