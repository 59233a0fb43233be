/*
 * Lists back-press handling: hide sliding panel, or default behaviour.
 */
package pl.norririo.framework.core_treespot_framework.configuration

enum class OnBackPressedBehaviour {
    HIDE_SLIDING_PANEL,
    DEFAULT_BEHAVIOUR
}
