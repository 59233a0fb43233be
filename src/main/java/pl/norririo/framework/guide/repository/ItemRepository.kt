package pl.norririo.framework.guide.repository

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/** Items (places, trips, events, articles) of the guide database, converted by [converter] */
class ItemRepository<T : AbstractSimpleItem>(converter: Converter<T>) :
    Repository<T>(converter, TreespotDatabaseManager)
