/*
 * Gives access to stored BusDirectionStop records through the shared Repository base, bound to
 * PublicTransportDatabaseManager.
 */
package pl.norririo.framework.treespot_public_transport_framework.repository

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_public_transport_database.PublicTransportDatabaseManager
import pl.norririo.framework.treespot_public_transport_framework.converter.BusDirectionStopConverter
import pl.norririo.framework.treespot_public_transport_framework.entities.database.BusDirectionStop

/**
 * The converter defaults to BusDirectionStopConverter and callers may pass another Converter, but
 * the database manager cannot be changed.
 */
class BusDirectionStopRepository(converter: Converter<BusDirectionStop> = BusDirectionStopConverter()) :
        Repository<BusDirectionStop>(
                converter,
                databaseManager = PublicTransportDatabaseManager
        )
