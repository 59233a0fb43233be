/*
 * Shows a dialog for one audio place, identified by the item id in its arguments. Once the view
 * state is restored, it starts collecting the view model's state, asks the view model to load the
 * item and wires the buttons. render fills in the name and photo, shows the player only when there
 * is audio, and binds one audio controller to it. The play button starts playback, starts the
 * player service and then calls the host's callback.
 */
package pl.norririo.treespot.featureAudioGuide.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.audioUtilsLibrary.repository.AudioController
import pl.norririo.library.audioUtilsLibrary.viewModel.PlayerViewModel
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.commonAudio.AudioPlayerService
import pl.norririo.treespot.featureAudioGuide.databinding.DialogNewAudioBinding
import pl.norririo.treespot.guideCommon.item.getItemId

/**
 * The recording of an audio place (the one the user just reached, or one picked from the list): its name,
 * photo and player. Playing it calls [playNewAudio].
 */
class NewAudioDialog : DialogFragment() {

    var playNewAudio: (() -> Unit)? = null

    private val viewBinding by lazyFragment { DialogNewAudioBinding.inflate(layoutInflater) }

    private val viewModel: AudioDialogViewModel by viewModel()

    private val playerViewModel: PlayerViewModel by viewModel()

    private var audioController: AudioController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Without an item id in the arguments there is nothing to show, so the dialog closes.
        val itemId = arguments?.getItemId() ?: return dismiss()
        // Collection starts before load is called and pauses whenever the view's lifecycle drops
        // below started, so state is not rendered into a stopped or destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::render)
        }
        viewModel.load(itemId)
        viewBinding.playButton.onClick {
            audioController?.play()
            AudioPlayerService.startService(requireContext())
            playNewAudio?.invoke()
        }
        viewBinding.closeButton.onClick { dismiss() }
    }

    private fun render(viewState: AudioDialogViewState) {
        viewBinding.placeName.text = viewState.name
        viewState.photo?.loadInto(viewBinding.placePhoto)
        val audio = viewState.audio
        viewBinding.audioLayout.setVisibilityBoolean(audio != null)
        viewBinding.playButton.setVisibilityBoolean(audio != null)
        // The controller is created only from the first non-null audio; later states that carry
        // audio do not load it again.
        if (audio != null && audioController == null) {
            audioController = playerViewModel.load(audio).also {
                viewBinding.audioLayout.initialize(viewLifecycleOwner, it)
            }
        }
    }
}
