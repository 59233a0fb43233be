/*
 * The all-false defaults match no render branch, so the widget changes nothing until a result
 * arrives.
 */
package pl.norririo.treespot.featureQuest.user.widget

internal data class UserAccountViewState(
    val isSignedIn: Boolean = false,
    val isLoading: Boolean = false,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val userWidgetInfo: UserWidgetInfo? = null
)
