/*
 * Process-wide singleton holding one mutable logging switch, enabled by default.
 */
package pl.norririo.library.audioManagerLibrary.configuration

object AudioManagerConfiguration {

    var enableLogging: Boolean = true
}
