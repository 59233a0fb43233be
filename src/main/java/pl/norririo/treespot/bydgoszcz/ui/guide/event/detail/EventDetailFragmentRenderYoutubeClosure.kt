/*
 * Click handler that opens the YouTube player screen for a video attached to the event. The
 * video's key is put into a fresh Bundle as its URL entry, and that Bundle is passed to the
 * activity start.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.event.detail

import android.os.Bundle
import android.view.View
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core_treespot_framework.you_tube.YouTubeActivity
import pl.norririo.library.androidUtilsLibrary.putURL
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia

internal class EventDetailFragmentRenderYoutubeClosure(private val multimedia: ItemMultimedia.ScaledPhoto.Youtube, private val fragment: EventDetailFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        Bundle().putURL(multimedia.key)
            .let {
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so a click arriving after detachment fails here.
                fragment.requireContext().startWithBundle(it, YouTubeActivity::class.java)
            }
    }
}
