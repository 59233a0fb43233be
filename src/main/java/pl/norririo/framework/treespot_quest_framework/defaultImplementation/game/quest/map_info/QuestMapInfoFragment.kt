/*
 * Shows quest details over the map: once view state is restored it wires the start_game view to an
 * optional callback, and it forwards quest state, position and distance updates to a binder. Each
 * binder access builds a new binder from the current view, so rebind and rebindDistance must only
 * run while the view exists.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.map_info

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestState
import pl.norririo.library.viewUtilsLibrary.onClick

open class QuestMapInfoFragment : ArgumentProcessorFragment() {

    /**
     * Read at click time, so it can be set or replaced after the view is created.
     */
    var onStartGameListener: (() -> Unit)? = null

    override val layoutId = R.layout.fragment_quest_info

    // bound to the current view (a fragment on the back stack gets a new one)
    protected open val questMapInfoBinder: BaseQuestMapInfoBinder
        get() = BaseQuestMapInfoBinder(view as ViewGroup, requireContext())

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The safe calls mean a layout without start_game simply gets no click handler.
        view?.findViewById<View>(R.id.start_game)?.onClick {
            onStartGameListener?.invoke()
        }
    }

    fun rebind(
        questState: QuestState,
        position: LatLng
    ) {
        questMapInfoBinder.bind(questState, position)
    }

    fun rebindDistance(distance: Int) {
        questMapInfoBinder.rebindDistance(distance)
    }
}
