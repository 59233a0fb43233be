/*
 * Models the two outcomes of a settings database check as singleton objects.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

/**
 * Being sealed, a when over these results needs no else branch.
 */
sealed class SettingsDatabaseResult {
    object DbUpToDate : SettingsDatabaseResult()
    object DbOutOfDate : SettingsDatabaseResult()
}
