/*
 * Defines four router states: two creation phases and two preparation phases, each with a plain
 * and a navigation form.
 */
package pl.norririo.framework.core_treespot_framework.router

enum class RouterState {
    CREATED,
    NAVIGATION_CREATED,
    PREPARING,
    NAVIGATION_PREPARING
}
