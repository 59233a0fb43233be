/*
 * Holds one immutable state of offline data: sync flag, cache size, file counts, loading flag and
 * optional error text, defaulting to an empty, idle state.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

data class OfflineModuleViewState(
    val isSynchronized: Boolean = false,
    val sizeMB: Float = 0f,
    val cachedFiles: Int = 0,
    val totalFiles: Int = 0,
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val errorMessage: String? = null,
)
