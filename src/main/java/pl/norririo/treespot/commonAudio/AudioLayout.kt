/*
 * A player view that binds its buttons, time label, progress bar and error text to an
 * AudioController. After construction, initialize must be called. It observes the controller's
 * mediaInfo and redraws every widget for each media state. User input goes back to the controller
 * through play/pause, forward, rewind and seek-bar drags. The Playing and Stopped states also
 * start and stop AudioPlayerService, so the service's lifetime follows the observed state.
 */
package pl.norririo.treespot.commonAudio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.time.DurationUnit
import pl.norririo.library.audioUtilsLibrary.MediaInfo
import pl.norririo.library.audioUtilsLibrary.repository.AudioController
import pl.norririo.library.units.duration.extensions.toStringColon
import pl.norririo.treespot.commonAudio.databinding.LayoutAudioPlayerBinding
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.treespot.commonModel.R as CommonModelR

class AudioLayout(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToRoot set to true, so the binding's views become children of this
     * layout as soon as it is constructed.
     */
    private val viewBinding: LayoutAudioPlayerBinding = LayoutAudioPlayerBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call registers another observer and replaces the click and seek listeners, so it is
     * meant to run once per controller.
     */
    fun initialize(lifecycleOwner: LifecycleOwner, audioController: AudioController) {
        val mediaInfoObserver = Observer<MediaInfo> { mediaInfo ->
            when (mediaInfo) {
                is MediaInfo.Error -> {
                    with(viewBinding) {
                        errorText.visibility = View.VISIBLE
                        errorText.text = context.getString(TranslationsR.string.error_occurred)
                        audioProgress.visibility = View.GONE
                        playTime.visibility = View.GONE
                        playPauseButton.isEnabled = false
                    }
                }

                // Draws the same widgets as Stopped but does not stop AudioPlayerService.
                MediaInfo.Finished -> {
                    with(viewBinding) {
                        playPauseButton.isEnabled = true
                        errorText.visibility = View.GONE
                        audioProgress.visibility = View.VISIBLE
                        playPauseButton.setImageResource(CommonModelR.drawable.ic_play)
                        playPauseButton.contentDescription = context.getString(TranslationsR.string.play2)
                        // The click listener is reassigned in every state, so a tap always does
                        // what the current icon shows.
                        playPauseButton.setOnClickListener {
                            audioController.play()
                        }
                        playTime.visibility = View.GONE
                    }
                }

                is MediaInfo.Paused -> {
                    with(viewBinding) {
                        playPauseButton.isEnabled = true
                        errorText.visibility = View.GONE
                        audioProgress.visibility = View.VISIBLE
                        playPauseButton.setImageResource(CommonModelR.drawable.ic_play)
                        playPauseButton.contentDescription = context.getString(TranslationsR.string.play2)
                        playPauseButton.setOnClickListener {
                            audioController.play()
                        }
                        playTime.visibility = View.VISIBLE
                        playTime.text =
                            mediaInfo.currentTime.toStringColon() + " / " + mediaInfo.totalTime.toStringColon()

                        // Gives the elapsed share as a percentage. For example, 1.5 minutes of a
                        // 3-minute track gives 1.5 / 3 * 100 = 50, and toInt then drops any
                        // fraction, so 49.9 becomes 49.
                        val progress =
                            mediaInfo.currentTime.toDouble(DurationUnit.MINUTES) / mediaInfo.totalTime.toDouble(
                                DurationUnit.MINUTES
                            ) * 100
                        audioProgress.progress = progress.toInt()
                    }
                }

                is MediaInfo.Playing -> {
                    with(viewBinding) {
                        playPauseButton.isEnabled = true
                        errorText.visibility = View.GONE
                        audioProgress.visibility = View.VISIBLE

                        // Runs on every Playing update, not only on the change into playing, so
                        // the service is asked to start repeatedly while audio plays.
                        AudioPlayerService.startService(context)

                        playPauseButton.setImageResource(CommonModelR.drawable.ic_pause)
                        playPauseButton.contentDescription = context.getString(TranslationsR.string.pause2)
                        playPauseButton.setOnClickListener {
                            audioController.pause()
                        }
                        playTime.visibility = View.VISIBLE
                        playTime.text =
                            mediaInfo.currentTime.toStringColon() + " / " + mediaInfo.totalTime.toStringColon()

                        // The same percentage as in the Paused branch, recomputed on each playing
                        // tick so the bar follows playback.
                        val progress =
                            mediaInfo.currentTime.toDouble(DurationUnit.MINUTES) / mediaInfo.totalTime.toDouble(
                                DurationUnit.MINUTES
                            ) * 100
                        audioProgress.progress = progress.toInt()
                    }
                }

                MediaInfo.Stopped -> {
                    with(viewBinding) {
                        playPauseButton.isEnabled = true
                        errorText.visibility = View.GONE
                        audioProgress.visibility = View.VISIBLE

                        // Stopped is the only state here that stops the service, so after Finished
                        // or Error the service is left running.
                        AudioPlayerService.stopService(context)

                        playPauseButton.setImageResource(CommonModelR.drawable.ic_play)
                        playPauseButton.contentDescription = context.getString(TranslationsR.string.play2)
                        playPauseButton.setOnClickListener {
                            audioController.play()
                        }
                        playTime.visibility = View.GONE
                    }
                }
            }
        }
        // Until this observer is registered, the view shows only its inflated layout defaults.
        audioController.mediaInfo.observe(lifecycleOwner, mediaInfoObserver)

        viewBinding.forwardButton.setOnClickListener {
            audioController.seekForward()
        }

        viewBinding.rewindButton.setOnClickListener {
            audioController.seekBackward()
        }

        viewBinding.audioProgress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The fromUser check keeps the progress values set by the observer from being sent
            // back as seeks, which would otherwise loop on every tick.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The bar's value is passed as a percentage, the same scale the observer uses
                    // when it sets progress.
                    audioController.seekTo(percent = progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                //no_op
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //no_op
            }

        })
    }
}
