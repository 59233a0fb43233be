/*
 * Turns each profile loading outcome into a new view state by copying the previous state and
 * setting exactly one of the three display flags to true.
 */
package pl.norririo.treespot.featureQuest.userProfile.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class UserProfileViewResult: ViewResult<UserProfileViewState> {
    /**
     * Copying keeps earlier fields, so Loading and Failure leave any previously loaded profile
     * data in place.
     */
    object Loading : UserProfileViewResult() {
        override fun toViewState(
            lastState: UserProfileViewState
        ) = lastState.copy(showLoading = true, showSuccess = false, showError = false)
    }

    object Failure : UserProfileViewResult() {
        override fun toViewState(
            lastState: UserProfileViewState
        ) = lastState.copy(showLoading = false, showSuccess = false, showError = true)
    }

    /**
     * Only this result replaces userProfileData in the state.
     */
    class Loaded(
        private val userProfileData: UserProfileData
    ) : UserProfileViewResult() {
        override fun toViewState(
            lastState: UserProfileViewState
        ) = lastState.copy(showLoading = false, showSuccess = true, showError = false, userProfileData = userProfileData)
    }
}
