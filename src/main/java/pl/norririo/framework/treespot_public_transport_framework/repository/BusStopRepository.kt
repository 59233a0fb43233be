/*
 * Gives access to stored BusStop records through the shared Repository base, bound to
 * PublicTransportDatabaseManager.
 */
package pl.norririo.framework.treespot_public_transport_framework.repository

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.treespot_public_transport_framework.converter.BusStopConverter
import pl.norririo.framework.treespot_public_transport_framework.entities.database.BusStop

/**
 * The converter defaults to BusStopConverter and callers may pass another Converter, but the
 * database manager cannot be changed.
 */
class BusStopRepository(converter: Converter<BusStop> = BusStopConverter()) :
        Repository<BusStop>(
                converter,
                databaseManager = PublicTransportDatabaseManager
        )
