/*
 * A no-argument function that, when invoked, takes the held fragment from event detail to
 * favourites and sends CategoryType.EVENT in a Bundle written by putCategoryType.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.detail

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType

internal class EventDetailFragmentPrepareFavouritesListenerOnAddedClosure1x1(private val fragment: EventDetailFragment) : () -> Unit {
    override fun invoke() {
        // findNavController throws if the fragment has no NavController, and navigate throws if
        // the current destination lacks this action, so invoke it only while the fragment is
        // shown.
        fragment.findNavController()
            .navigate(
                R.id.action_eventDetailFragment_to_favourites,
                Bundle().apply { putCategoryType(CategoryType.EVENT) }
            )
    }
}
