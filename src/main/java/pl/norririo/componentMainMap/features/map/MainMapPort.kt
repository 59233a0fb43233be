/*
 * A single-method interface through which navigation screen settings are released.
 */
package pl.norririo.componentMainMap.features.map

interface MainMapPort {

    fun releaseNavigationScreenSettings()
}
