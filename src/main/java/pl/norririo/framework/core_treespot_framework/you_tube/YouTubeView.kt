/*
 * Hosts a YouTube player inside a constraint layout and, once the player is ready, swaps in a
 * stripped-down control UI and cues one video. The caller must call load with a lifecycle and a
 * video id; nothing is configured before the player reports ready.
 */
package pl.norririo.framework.core_treespot_framework.you_tube

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController

import pl.norririo.framework.core_treespot_framework.databinding.ViewYouTubeBinding
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.showView

class YouTubeView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val viewBinding = ViewYouTubeBinding.inflate(context.layoutInflater, this, true)

    fun load(
        lifecycle: Lifecycle,
        videoId: String
    ) {
        // Registering the player as an observer ties it to the given lifecycle; each load call
        // adds another observer and another listener.
        lifecycle.addObserver(viewBinding.ytPlayer)
        val youTubePlayerListener: AbstractYouTubePlayerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                viewBinding.ytPlayer.showView()
                val defaultPlayerUiController = DefaultPlayerUiController(
                    viewBinding.ytPlayer,
                    youTubePlayer
                ).apply {
                    // Every listed control is hidden before the UI is attached as the player's
                    // custom UI.
                    showSeekBar(false)
                    showVideoTitle(false)
                    showYouTubeButton(false)
                    setVideoTitle("")
                    showFullscreenButton(false)
                    showMenuButton(false)
                    showCurrentTime(false)
                }
                viewBinding.ytPlayer.setCustomPlayerUi(defaultPlayerUiController.rootView)
                // Cues the video from 0 seconds; cueing does not start playback.
                youTubePlayer.cueVideo(videoId, 0f)
            }
        }

        viewBinding.ytPlayer.addYouTubePlayerListener(youTubePlayerListener)
    }
}
