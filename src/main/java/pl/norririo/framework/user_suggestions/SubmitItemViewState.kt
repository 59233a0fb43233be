/*
 * Immutable state of loading, error and success flags plus messages, all off or empty by default.
 */
package pl.norririo.framework.user_suggestions

data class SubmitItemViewState(
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val errors: List<String> = emptyList()
)
