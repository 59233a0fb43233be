/*
 * Click listener for a YouTube entry in the place's multimedia. It ignores the clicked view and
 * starts YouTubeActivity with the entry's key stored as the URL.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.place.detail

import android.os.Bundle
import android.view.View

import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core_treespot_framework.you_tube.YouTubeActivity
import pl.norririo.library.androidUtilsLibrary.putURL
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia

internal class PlaceDetailFragmentRenderYoutubeClosure(
    private val multimedia: ItemMultimedia.ScaledPhoto.Youtube,
    private val fragment: PlaceDetailFragment,
) : (View) -> Unit {
    override fun invoke(it: View) {
        Bundle().putURL(multimedia.key)
            .also {
                fragment.requireContext()
                    .startWithBundle(it, YouTubeActivity::class.java)
            }
    }
}
