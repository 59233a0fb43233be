/*
 * Picks a routing mode, where NONE is the only value counted as off.
 */
package pl.norririo.framework.core_database.configuration

enum class RouterType {
    NAVIGATION, GPX, NONE;

    val isOff: Boolean
        get() {
            return this == NONE
        }

    val isOn: Boolean
        get() {
            return this != NONE
        }
}
