package pl.norririo.treespot.featureSettings.binder

/**
 * Shows the state of one kind of offline data: loading, error, synchronized or not, how much is on the device.
 */
interface OfflineDataBinder {

    /** [currentCount] of [totalCount] files on the device, [sizeInMB] in size; [onPanelClick] gets the panel's expansion. */
    fun loadSize(currentCount: Int, totalCount: Int, sizeInMB: Float, onPanelClick: (Boolean) -> Unit)

    /**
     * True when this kind of data on the device is synchronized with the server.
     */
    fun setSynchronized(isSynchronized: Boolean)

    fun setLoading(loading: Boolean)

    /**
     * True shows the error state of the panel.
     */
    fun setError(error: Boolean)
}
