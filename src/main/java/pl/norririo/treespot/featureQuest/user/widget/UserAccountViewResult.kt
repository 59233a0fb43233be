/*
 * Turns each account loading outcome into a new view state by copying the previous state and
 * overwriting its flags. Every result sets all four boolean flags, so no flag survives from the
 * previous result. Only SignedIn replaces userWidgetInfo, so the other results leave the last user
 * info in the state.
 */
package pl.norririo.treespot.featureQuest.user.widget

import pl.norririo.library.mvvm.architecture.result.ViewResult

internal sealed class UserAccountViewResult : ViewResult<UserAccountViewState> {

    object Loading : UserAccountViewResult() {
        override fun toViewState(lastState: UserAccountViewState): UserAccountViewState {
            return lastState.copy(isSignedIn = false, isLoading = true, showError = false, showSuccess = false)
        }
    }

    object NotSignedIn : UserAccountViewResult() {
        override fun toViewState(lastState: UserAccountViewState): UserAccountViewState {
            // showSuccess is true so the widget renders the signed-out layout instead of nothing.
            return lastState.copy(isSignedIn = false, isLoading = false, showError = false, showSuccess = true)
        }
    }

    class SignedIn(private val userWidgetInfo: UserWidgetInfo) : UserAccountViewResult() {
        override fun toViewState(lastState: UserAccountViewState): UserAccountViewState {
            return lastState.copy(
                isLoading = false,
                showError = false,
                showSuccess = true,
                isSignedIn = true,
                userWidgetInfo = userWidgetInfo
            )
        }
    }

    object Error : UserAccountViewResult() {
        override fun toViewState(lastState: UserAccountViewState): UserAccountViewState {
            return lastState.copy(isSignedIn = false, isLoading = false, showError = true, showSuccess = false)
        }
    }

}
