/*
 * Parcelable trip item holding a route's distance, forward and reversed durations and a
 * difficulty, exposing its name and map coordinates through the item accessors.
 */
package pl.norririo.framework.guide.entities

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.parcelize.Parcelize
import pl.norririo.framework.guide.entities.abstractEntities.AbstractItem

@Parcelize
class Trip(
    override var id: Int,
    var distance: Double = 0.0,
    var duration: Duration = 0.toDuration(DurationUnit.MINUTES),
    var reversed_duration: Duration = 0.toDuration(DurationUnit.MINUTES),
    var difficulty: Int = 0
) : AbstractItem() {

    /**
     * Declared outside the primary constructor, so Parcelize does not write it and it arrives
     * empty after unparceling.
     */
    val params: HashMap<String, Pair<Int, String>> = HashMap()

    override fun getItemName() = name
    /**
     * Without a position both coordinates fall back to 0.0.
     */
    override fun getItemLatitude() = position?.latitude ?: 0.0
    override fun getItemLongitude() = position?.longitude ?: 0.0
}
