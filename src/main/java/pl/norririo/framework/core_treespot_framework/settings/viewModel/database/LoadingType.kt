/*
 * Lists three loading kinds; NONE, SERVICE and API carry no data.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

enum class LoadingType {
    NONE, SERVICE, API,
}
