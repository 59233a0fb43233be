/*
 * Builds a confirmation dialog whose OK button runs the resetAudioGuide callback set by the host;
 * cancel just closes it.
 */
package pl.norririo.treespot.featureAudioGuide.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.norririo.library.translationsLibrary.R as TranslationsR
import pl.norririo.library.treespotTranslationsLibrary.R as TreespotTranslationsR

/**
 * Asks whether to forget the places heard and start the audio guide again; [resetAudioGuide] does it.
 */
class ResetDialog : DialogFragment() {

    /**
     * Held only by this instance, so a recreated dialog starts with it null until it is set again,
     * and confirming then does nothing.
     */
    var resetAudioGuide: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(TreespotTranslationsR.string.msg_reset_audio_guide_question)
            .setPositiveButton(android.R.string.ok) { _, _ -> resetAudioGuide?.invoke() }
            .setNegativeButton(TranslationsR.string.cancel, null)
            .create()
}
