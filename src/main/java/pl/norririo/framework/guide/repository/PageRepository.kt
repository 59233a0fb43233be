package pl.norririo.framework.guide.repository

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.entities.Page
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/** Text pages of the guide database */
class PageRepository(converter: Converter<Page>) : Repository<Page>(converter, TreespotDatabaseManager)
