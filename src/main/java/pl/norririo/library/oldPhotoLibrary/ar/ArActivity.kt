/*
 * Screen that places an OldPhoto, read from its Intent extras, into an AR scene. onCreate wires
 * the back, hint-close and transparency controls, then ArCreator reports rendering states that
 * switch the hint and reveal the transparency bar. The rendered photo view is kept in photoView
 * for the seek bar to change; until it arrives, the bar is hidden and moving it has no effect.
 * Start the screen through startActivity in the companion, so the photo is packed under the key
 * that getOldPhoto reads.
 */
package pl.norririo.library.oldPhotoLibrary.ar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.ar.sceneform.ux.ArFragment
import pl.norririo.library.beacon_audio_manager_library.R
import pl.norririo.library.beacon_audio_manager_library.databinding.ActivityArBinding
import pl.norririo.library.oldPhotoLibrary.getOldPhoto
import pl.norririo.library.oldPhotoLibrary.model.OldPhoto
import pl.norririo.library.oldPhotoLibrary.putOldPhoto
import pl.norririo.library.translationsLibrary.R as TranslationsR

/**
 * Shows the old photo in the camera view where it was taken; the bar sets how transparent the photo is.
 */
class ArActivity : AppCompatActivity() {

    private lateinit var binding: ActivityArBinding
    private var photoView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without extras or a stored photo, the activity finishes. finish returns Unit, so
        // returning it ends onCreate before any AR setup.
        val oldPhoto = intent.extras?.getOldPhoto() ?: return finish()
        // The cast fails if ux_fragment is not in the layout or is not an ArFragment.
        val arFragment = supportFragmentManager.findFragmentById(R.id.ux_fragment) as ArFragment
        arFragment.planeDiscoveryController.hide()
        arFragment.planeDiscoveryController.setInstructionView(null)

        binding.backArrow.setOnClickListener { finish() }
        binding.closeIc.setOnClickListener { binding.hintLayout.root.isVisible = false }
        binding.alphaBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress over max gives the photo's opacity: with a max of 100, progress 25 sets
                // alpha to 0.25. The float conversion keeps this from being integer division,
                // which would give 0.
                photoView?.alpha = progress / seekBar.max.toFloat()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        // Hidden until PhotoRendered arrives.
        showPhotoControls(false)

        ArCreator(arFragment, this, oldPhoto, binding.touchView).create { state ->
            when (state) {
                RenderingState.FindSurface -> showHint(R.drawable.find_icon, TranslationsR.string.old_photo_find_surface)
                is RenderingState.PhotoRendered -> {
                    photoView = state.view
                    showHint(R.drawable.touch_icon, TranslationsR.string.old_photo_turn_photo)
                    showPhotoControls(true)
                }
            }
        }
    }

    private fun showHint(image: Int, text: Int) {
        binding.hintLayout.root.isVisible = true
        binding.hintLayout.hintImage.setImageResource(image)
        binding.hintLayout.infoText.setText(text)
    }

    private fun showPhotoControls(visible: Boolean) {
        binding.alphaBar.isVisible = visible
        binding.alphaBg.isVisible = visible
    }

    companion object {
        fun startActivity(context: Context, oldPhoto: OldPhoto) {
            context.startActivity(Intent(context, ArActivity::class.java).putExtras(Bundle().putOldPhoto(oldPhoto)))
        }
    }
}
