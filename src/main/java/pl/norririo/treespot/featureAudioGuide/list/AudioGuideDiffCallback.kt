/*
 * Tells the list differ whether two audio guide rows are the same entry, whether their shown state
 * changed, and what payload a partial rebind gets.
 */
package pl.norririo.treespot.featureAudioGuide.list

import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.treespot.featureAudioGuide.list.viewData.AudioListView

internal class AudioGuideDiffCallback : DefaultItemCallback<AudioListView>() {

    override fun areItemsTheSame(
        first: AudioListView,
        second: AudioListView
    ): Boolean {
        // Identity rests on itemId alone, so changed distance or flags still count as the same
        // entry.
        return first.itemId == second.itemId
    }

    override fun areContentsTheSame(
        first: AudioListView,
        second: AudioListView
    ): Boolean {
        // Distance is compared by its meter value, and two null distances count as equal.
        return first.distanceFromUser?.inMeters == second.distanceFromUser?.inMeters &&
            first.isVisited == second.isVisited &&
            first.isCurrent == second.isCurrent
    }

    override fun getChangePayload(
        oldItem: AudioListView,
        newItem: AudioListView
    ): Any {
        // Always holds the new distance, visited and current values in this order, whichever
        // changed; oldItem is unused.
        val newItemsState = mutableListOf(
            newItem.distanceFromUser,
            newItem.isVisited,
            newItem.isCurrent
        )
        return newItemsState
    }


}
