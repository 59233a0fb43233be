/*
 * Opens the place's video in YouTubeActivity, passing the video key as the URL argument in a
 * bundle.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import android.os.Bundle

import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core_treespot_framework.you_tube.YouTubeActivity
import pl.norririo.library.androidUtilsLibrary.putURL
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail

internal class PlaceDetailFragmentRenderActionButtonsClosure6(
    private val placeDetail: AppPlaceDetail,
    private val fragment: PlaceDetailFragment,
) : () -> Unit {
    override fun invoke() {
        // The !! throws NullPointerException if the place has no video, so this callback must only
        // be attached when video is set.
        Bundle().putURL(placeDetail.video!!.key).run {
            fragment.requireContext()
                .startWithBundle(this, YouTubeActivity::class.java)
        }
    }
}
