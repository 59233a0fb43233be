/*
 * Data-holder entity for a price season, storing its item link, name, reduced-price flag and
 * optional start and end dates, with `id` passed up to `Entity`.
 */
package pl.norririo.treespot.guideRepository.price

import pl.norririo.library.baseEntity.Entity
import java.util.Date

data class PriceSeasonDb(
    override val id: Int,
    var itemId: Int = 0,
    var name: String = "",
    var reducedPrices: Boolean = false,
    var dateStart: Date? = null,
    var dateEnd: Date? = null
) : Entity(id)
