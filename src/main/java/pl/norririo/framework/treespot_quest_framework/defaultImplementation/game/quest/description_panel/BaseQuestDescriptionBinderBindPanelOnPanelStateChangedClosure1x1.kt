/*
 * Button action that collapses the quest description's sliding panel.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.description_panel

import android.view.View
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import pl.norririo.framework.treespot_quest_framework.view.FullScreenAwareSlidingPanel

// "Hide description": collapses the expanded panel.
internal class BaseQuestDescriptionBinderBindPanelOnPanelStateChangedClosure1x1(
    private val slidingPanelView: FullScreenAwareSlidingPanel
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Setting the state makes the panel slide down.
        slidingPanelView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }
}
