/*
 * Callback that navigates from the place detail screen to favourites, putting the place category
 * into the argument bundle.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import android.os.Bundle

import androidx.navigation.fragment.findNavController

import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType

internal class PlaceDetailFragmentPrepareFavouritesListenerOnAddedClosure1x1(private val fragment: PlaceDetailFragment) :
    () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putCategoryType(CategoryType.PLACE)
        // Uses the fragment's NavController, so it must run while the fragment is attached to a
        // navigation host.
        fragment.findNavController().navigate(
            R.id.action_placeDetailFragment_to_favourites,
            bundle
        )
    }
}
