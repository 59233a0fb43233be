/*
 * Shows recommended events in a horizontal list that snaps to its start edge, sending favourite
 * toggles to the model and row or "see more" taps to the port. The constructor wires the list and
 * its click handlers. `startListening` must then be called with a lifecycle owner, so that model
 * updates fill the list and show or hide the whole widget.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget4

import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.bydgoszcz.databinding.RecommendedEventsBinding
import pl.norririo.treespot.bydgoszcz.ui.guide.event.list.EventListDiffCallback
import pl.norririo.treespot.commonModel.model.event.AppEvent
import pl.norririo.treespot.componentEvent.recommended.RecommendedEventsPort
import pl.norririo.treespot.componentEvent.recommended.ThumbnailEventViewHolderManager

class Widget4(
    val viewBinding: RecommendedEventsBinding,
    private val widget4Model: Widget4Model,
    private val recommendedEventsPort: RecommendedEventsPort,
) {
    init {
        // Each thumbnail callback gives an event and a flag: true adds the event to favourites,
        // false removes it.
        val thumbnailViewHolderManager =
            ThumbnailEventViewHolderManager { (event, addToFavourites) ->
                if (addToFavourites) widget4Model.addItemToFavourites(event) else widget4Model.removeItemFromFavourites(
                    event
                )
            }
        viewBinding.recommendedEventsList.apply {
            initialize(
                thumbnailViewHolderManager,
                LinearLayoutManager(viewBinding.root.context, LinearLayoutManager.HORIZONTAL, false),
                GravitySnapHelper(Gravity.START),
                EventListDiffCallback()
            )

            // Only the event's id is passed on to open its detail screen.
            onRowClickedListener { event: AppEvent ->
                recommendedEventsPort.startEventDetail(event.id)
            }
        }

        viewBinding.recommendedEventListSeeMoreButton.onClick {
            recommendedEventsPort.openEvents()
        }
    }

    fun startListening(lifecycleOwner: LifecycleOwner) {
        widget4Model.eventsLiveData.observeSkipNull(lifecycleOwner) { events ->
            viewBinding.apply {
                // The list receives a new mutable copy of the events.
                recommendedEventsList.submitList(events.toMutableList())
                // An empty list hides the root view, and any non-empty update shows it again.
                when {
                    events.isNotEmpty() -> root.showView()
                    else -> root.hideView()
                }
            }
        }
    }
}
