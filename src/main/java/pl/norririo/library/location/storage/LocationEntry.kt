/*
 * Pairs a Location with the Instant it was saved; kotlinx.serialization requires Location to be
 * serializable too.
 */
package pl.norririo.library.location.storage

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import pl.norririo.library.location.model.Location

@Serializable
class LocationEntry(
    val location: Location,
    val saveTime: Instant
)
