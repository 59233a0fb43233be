/*
 * Binds a horizontal recommended-trips row to Widget2Model. The constructor sets up the list with
 * a start-snapping horizontal layout, a diff callback and click handlers. startListening then
 * feeds each trips update into the list. Favourite toggles go back to the model, while row clicks
 * and the see-more button go to the port for navigation. startListening must be called before any
 * trips reach the list; after that, the root is shown when the latest list has trips and hidden
 * when it is empty.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget2

import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.bydgoszcz.databinding.RecommendedTripsBinding
import pl.norririo.treespot.bydgoszcz.ui.guide.trip.list.TripListDiffCallback
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideModel.trip.recommended.RecommendedTripListPort
import pl.norririo.treespot.guideUi.trip.recommended.ThumbnailTripViewHolderManager

class Widget2(
val viewBinding: RecommendedTripsBinding,
private val widget2Model: Widget2Model,
private val recommendedPlacePort: RecommendedTripListPort
) {

    init {

        val adapter = ThumbnailTripViewHolderManager { pair ->
            if(pair.second) {
                widget2Model.addItemToFavourites(pair.first)
            } else {
                widget2Model.removeItemFromFavourites(pair.first)
            }
        }
        viewBinding.recommendedTripsList.initialize(
            adapter,
            LinearLayoutManager(viewBinding.root.context, LinearLayoutManager.HORIZONTAL, false),
            GravitySnapHelper(Gravity.START),
            TripListDiffCallback()
        )
        viewBinding.recommendedTripsList.onRowClickedListener {
            recommendedPlacePort.navigateToTripDetail(it.id)
        }
        viewBinding.recommendedListSeeMoreButton.onClick {
            recommendedPlacePort.openTrips()
        }
    }

    fun startListening(lifecycleOwner: LifecycleOwner) {
        widget2Model.tripsLiveData.observeSkipNull(lifecycleOwner){
            // Copies the emitted list so the list view gets its own instance rather than the
            // LiveData value.
            val list = mutableListOf<AppTrip>().apply {
                addAll(it)
            }
            viewBinding.recommendedTripsList.submitList(list)
            if(it.isNotEmpty()) {
                viewBinding.root.showView()
            } else {
                viewBinding.root.hideView()
            }
        }
    }

}
