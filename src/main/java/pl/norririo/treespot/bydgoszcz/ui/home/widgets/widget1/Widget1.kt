/*
 * Drives a horizontal list of recommended places. The init block wires the list, favourite
 * toggles, row clicks and the see-more button, and startListening then feeds the list from the
 * model's places LiveData. Favourite changes go to Widget1Model, while navigation goes to
 * RecommendedPlaceListPort. The list gets no data until startListening is called.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget1

import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.bydgoszcz.databinding.RecommendedPlacesBinding
import pl.norririo.treespot.bydgoszcz.ui.guide.place.list.PlaceListDiffCallback
import pl.norririo.treespot.guideUi.place.recommended.ThumbnailPlaceViewHolderManager
import pl.norririo.treespot.guideModel.place.recommended.RecommendedPlaceListPort

class Widget1(
    val viewBinding: RecommendedPlacesBinding,
    private val widget1Model: Widget1Model,
    private val recommendedPlacePort: RecommendedPlaceListPort,
) {
    init {
        with(viewBinding) {
            // The manager's callback value is destructured into the place and a flag: true adds
            // the place to favourites, false removes it.
            val manager = ThumbnailPlaceViewHolderManager { (item, isAddingToFavourites) ->
                when (isAddingToFavourites) {
                    true -> widget1Model.addItemToFavourites(item)
                    false -> widget1Model.removeItemFromFavourites(item)
                }
            }

            recommendedPlacesList.initialize(
                viewHolderManager = manager,
                layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false),
                snapHelper = GravitySnapHelper(Gravity.START),
                diffCallback = PlaceListDiffCallback(),
            )

            recommendedPlacesList.onRowClickedListener { place ->
                recommendedPlacePort.navigateToPlaceDetail(place.id)
            }

            recommendedListSeeMoreButton.onClick { recommendedPlacePort.openPlaces() }
        }
    }

    fun startListening(lifecycleOwner: LifecycleOwner) {
        with(widget1Model) {
            placesLiveData.observeSkipNull(lifecycleOwner) { items ->
                with(viewBinding) {
                    // toMutableList makes a new list, so the adapter never holds the model's own
                    // list instance.
                    recommendedPlacesList.submitList(items.toMutableList())

                    // An empty result hides the whole widget, so zero recommendations leave no
                    // empty header or see-more button.
                    when (items.isNotEmpty()) {
                        true -> root.showView()
                        else -> root.hideView()
                    }
                }
            }
        }
    }
}
