/*
 * View callback that ignores the view it receives and opens the fragment's gallery showing only
 * the quest photo.
 */
package pl.norririo.treespot.featureQuest.detail

import android.view.View
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

internal class QuestDetailFragmentRenderSuccessClosure(
    private val questPhoto: Photo,
    private val fragment: QuestDetailFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // startGallery takes PhotoWithDescription items, so the lone photo is paired with a
        // description built from two empty strings.
        val photoWithDescription = PhotoWithDescription(questPhoto, PhotoDescription("", ""))
        fragment.startGallery(listOf(photoWithDescription))
    }
}
