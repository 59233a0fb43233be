package pl.norririo.library.mvvm.architecture.lce

/**
 * Tells apart loadings of one view: equal ids mean the same loading.
 */
data class LoadingState(val id: Int)
