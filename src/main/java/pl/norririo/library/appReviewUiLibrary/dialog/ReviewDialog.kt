/*
 * Shows a review prompt with three screens in one layout: a like-or-dislike question, a negative
 * feedback form and a positive ask-to-rate panel. Buttons forward to ReviewViewModel, and its
 * stateData and effectData are observed in onViewCreated. renderView switches screens by toggling
 * visibility, and resolveEffect closes the dialog or opens rating. Every dismissal ends in
 * askMeLater through onDismiss.
 */
package pl.norririo.library.appReviewUiLibrary.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.appReviewUiLibrary.databinding.ReviewDialogLayoutBinding
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewEffect
import pl.norririo.library.appReviewUiLibrary.dialog.viewData.ReviewDialogViewState
import pl.norririo.library.appReviewUiLibrary.extension.openRating
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.library.viewUtilsLibrary.toast

open class ReviewDialog : DialogFragment() {

    /**
     * Obtained through Koin's viewModel delegate, so it is scoped to this fragment.
     */
    private val viewModel: ReviewViewModel by viewModel()
    private val viewBinding: ReviewDialogLayoutBinding by lazyFragment {
        ReviewDialogLayoutBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The return inside apply leaves onCreateView with the binding root, so the view built by
        // super is discarded.
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            return viewBinding.root
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : Dialog(requireContext(), theme) {
            // Back goes to the rating screen first, closes only from there
            override fun onBackPressed() {
                if (!viewModel.showingFirstScreen)
                    viewModel.showRating() else
                    super.onBackPressed()
            }
        }.apply {
            // A transparent window background leaves only the inflated layout visible, without the
            // default window background behind it.
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks are wired before the observers, and showRateScreen sets the first screen directly
        // instead of waiting for a state.
        setupClicks()
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ReviewDialogOnViewCreatedClosure(this))
        viewModel.effectData.observeEvent(viewLifecycleOwner, ReviewDialogOnViewCreatedClosure2(this))
        showRateScreen()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, so the ask-later, don't-ask, rate, sent and later paths are all
        // followed by askMeLater.
        viewModel.askMeLater()
    }

    internal fun resolveEffect(effect: ReviewDialogViewEffect) {
        when (effect) {
            ReviewDialogViewEffect.GoToRateScreen -> {
                // Dismissing here also sends askMeLater through onDismiss.
                dismiss()
                requireActivity().openRating()
            }
            ReviewDialogViewEffect.NegativeReviewSent -> {
                toast(getString(R.string.thank_you_for_reporting))
                dismiss()
            }
        }
    }

    internal fun renderView(viewState: ReviewDialogViewState) {
        // Branches are tried in order, so a state with both showNegativeScreen and showRateScreen
        // true shows the negative form. When all three flags are false, the current screen stays.
        when {
            viewState.showNegativeScreen -> showNegativeScreen()
            viewState.showRateScreen -> showRateScreen()
            viewState.showPositiveScreen -> showPositiveScreen()
        }
    }

    private fun showPositiveScreen() {
        viewBinding.reviewDialogTitle.text = getString(R.string.msg_positive_rate)
        // beginDelayedTransition animates the visibility changes made after it within dialogRoot.
        // showRateScreen skips this call, so returning to the rate screen is not animated.
        TransitionManager.beginDelayedTransition(viewBinding.dialogRoot)
        viewBinding.reviewDialogPositiveRoot.root.showView()
        viewBinding.reviewDialogFormRoot.root.hideView()
        viewBinding.reviewDislikeButton.hideView()
        viewBinding.reviewLikeButton.hideView()
        viewBinding.reviewAskLaterButton.hideView()
        viewBinding.dontAskMeButton.hideView()
    }

    private fun showRateScreen() {
        viewBinding.reviewDialogFormRoot.root.hideView()
        viewBinding.reviewDialogPositiveRoot.root.hideView()
        viewBinding.reviewDislikeButton.showView()
        viewBinding.reviewLikeButton.showView()
        viewBinding.reviewAskLaterButton.showView()
        viewBinding.dontAskMeButton.showView()
        viewBinding.reviewDialogTitle.text = getString(R.string.msg_do_you_like_our_app)
    }

    private fun showNegativeScreen() {
        // Capitalizes the first letter of the translated text and appends an exclamation mark.
        viewBinding.reviewDialogTitle.text =
            "${getString(R.string.help_us_improve_it).capitalize()}!"
        TransitionManager.beginDelayedTransition(viewBinding.dialogRoot)
        viewBinding.reviewDialogFormRoot.root.showView()
        viewBinding.reviewDialogPositiveRoot.root.hideView()
        viewBinding.reviewDislikeButton.hideView()
        viewBinding.reviewLikeButton.hideView()
        viewBinding.reviewAskLaterButton.hideView()
        viewBinding.dontAskMeButton.hideView()
    }

    private fun setupClicks() {
        // askMeLater runs here and then again from onDismiss once dismiss closes the dialog.
        viewBinding.reviewAskLaterButton.setOnClickListener {
            viewModel.askMeLater()
            dismiss()
        }
        viewBinding.reviewDislikeButton.setOnClickListener {
            viewModel.onDislikeClicked()
        }
        viewBinding.reviewLikeButton.setOnClickListener {
            viewModel.onLikeClicked()
        }
        viewBinding.dontAskMeButton.onClick {
            viewModel.dontAskAgainClicked()
            dismiss()
        }
        // Sends the raw field text without checks. The dialog stays open until a
        // NegativeReviewSent effect dismisses it.
        viewBinding.reviewDialogFormRoot.reviewSendButton.setOnClickListener {
            viewModel.sendNegative(
                viewBinding.reviewDialogFormRoot.reviewFormEmailValue.text.toString(),
                viewBinding.reviewDialogFormRoot.reviewFormCommentValue.text.toString()
            )
        }
        // Does not dismiss, so closing after agreement is left to resolveEffect, back or the other
        // buttons.
        viewBinding.reviewDialogPositiveRoot.reviewPositiveOkButton.onClick {
            viewModel.agreedToReviewApp()
        }
        viewBinding.reviewDialogPositiveRoot.reviewPositiveLaterButton.onClick {
            // Only closes the dialog, and onDismiss then records askMeLater.
            dismiss()
        }
    }
}
