/*
 * Button action that expands the quest description's sliding panel.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.description_panel

import android.view.View
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import pl.norririo.framework.treespot_quest_framework.view.FullScreenAwareSlidingPanel

// "Show description": expands the panel.
internal class BaseQuestDescriptionBinderBindPanelOnPanelStateChangedClosure1x2(
    private val slidingPanelView: FullScreenAwareSlidingPanel
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Setting the state makes the panel slide up.
        slidingPanelView.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }
}
