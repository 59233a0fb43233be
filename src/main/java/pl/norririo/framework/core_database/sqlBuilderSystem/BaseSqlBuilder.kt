package pl.norririo.framework.core_database.sqlBuilderSystem

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * [SqlBuilder] of the Treespot databases: translated columns are read in the application's current language.
 */
abstract class BaseSqlBuilder : SqlBuilder() {

    override var language: String = LanguageManager.currentLocale.language
}
