/*
 * Receives notice when a cloud group is shown or hidden.
 */
package pl.norririo.androidMapEngine.cloud

interface CloudListener {
    fun onCloudShowed(cloudGroup: CloudGroup)
    fun onCloudHidden(cloudGroup: CloudGroup)
}
