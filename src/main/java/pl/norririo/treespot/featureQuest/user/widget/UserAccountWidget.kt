/*
 * Binds the account layout to a widget model. It observes the model's view state and shows the
 * loading, error or success views from it. Clicks go to the model for sign-out, to the action
 * listener for sign-in and sign-up, and to a caller-supplied callback for the profile.
 * startListening subscribes to the state before it calls start on the model.
 */
package pl.norririo.treespot.featureQuest.user.widget

import androidx.lifecycle.LifecycleOwner
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.compoundClick
import pl.norririo.library.viewUtilsLibrary.evanesceView
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.featureQuest.databinding.LayoutUserAccountBinding

class UserAccountWidget internal constructor(
    private val userAccountView: LayoutUserAccountBinding,
    private val widgetModel: UserAccountWidgetModel,
    private val userAccountActionListener: UserAccountActionListener
) {

    fun startListening(lifecycleOwner: LifecycleOwner, onUserProfileClick: () -> Unit) {
        widgetModel.viewStateData.observeSkipNull(lifecycleOwner, ::renderViewState)
        widgetModel.start()

        userAccountView.userProfileLayout.logout.onClick {
            widgetModel.signOut()
        }

        userAccountView.notLoggedLayout.signIn.onClick {
            userAccountActionListener.onSignInClicked()
        }

        userAccountView.notLoggedLayout.signUp.onClick {
            userAccountActionListener.onSignUpClicked()
        }

        // The profile row and its arrow share one handler, so tapping either one invokes
        // onUserProfileClick.
        compoundClick(arrayOf(
            userAccountView.userProfileLayout.myProfile,
            userAccountView.userProfileLayout.arrowRight
        )) {
            onUserProfileClick()
        }
    }

    private fun renderViewState(userAccountViewState: UserAccountViewState) {
        // Flags are checked in order, so loading wins over error and error wins over success. A
        // state with all three false leaves the views as they are.
        when {
            userAccountViewState.isLoading -> {
                showLoading()
            }
            userAccountViewState.showError -> {
                showError()
            }
            userAccountViewState.showSuccess -> {
                showSuccess(userAccountViewState.isSignedIn, userAccountViewState.userWidgetInfo)
            }
        }
    }

    /**
     * Hides the spinner and the error text, then shows exactly one of the profile and signed-out
     * layouts.
     */
    private fun showSuccess(isSignedIn: Boolean, userWidgetInfo: UserWidgetInfo?) {
        userAccountView.userAccountProgress.hideView()
        userAccountView.errorText.hideView()

        if (isSignedIn) {
            userAccountView.userProfileLayout.root.showView()
            userAccountView.notLoggedLayout.root.evanesceView()
            userAccountView.userProfileLayout.apply {
                // userWidgetInfo may be null here; it is passed to bind unchanged, and the name
                // then gets null text.
                questProgressView.bind(userWidgetInfo)
                userName.text = userWidgetInfo?.userName
            }

        } else {
            userAccountView.userProfileLayout.root.evanesceView()
            userAccountView.notLoggedLayout.root.showView()
        }
    }

    /**
     * Leaves only the progress indicator visible and clears the error text and both account
     * layouts.
     */
    private fun showLoading() {
        userAccountView.userAccountProgress.showView()
        userAccountView.errorText.hideView()
        userAccountView.notLoggedLayout.root.evanesceView()
        userAccountView.userProfileLayout.root.evanesceView()
    }

    /**
     * Same as showLoading, but with the error text in place of the spinner.
     */
    private fun showError() {
        userAccountView.userAccountProgress.hideView()
        userAccountView.errorText.showView()
        userAccountView.notLoggedLayout.root.evanesceView()
        userAccountView.userProfileLayout.root.evanesceView()
    }
}
