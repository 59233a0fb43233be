/*
 * Closed set of three audio guide states.
 */
package pl.norririo.treespot.featureAudioGuide

internal sealed class AudioGuideState {
    /**
     * Only state carrying data: an item id, URL and name.
     */
    class PREPARING(val itemId: Int, val url: String, val name: String) : AudioGuideState()
    object LISTENING : AudioGuideState()
    object NORMAL : AudioGuideState()
}
