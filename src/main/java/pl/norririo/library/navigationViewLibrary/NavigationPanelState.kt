/*
 * Defines three constants for the navigation panel's state: turns, attractions or graph.
 */
package pl.norririo.library.navigationViewLibrary

enum class NavigationPanelState {
    TURNS, ATTRACTIONS, GRAPH
}
