/*
 * Data-holder entity for one price, passing `priceId` to `Entity` as its id and linking a season
 * through `priceSeasonId`, with normal and reduced values.
 */
package pl.norririo.treespot.guideRepository.price

import pl.norririo.library.baseEntity.Entity

data class PriceValueDb(
    var priceId: Int,
    var priceSeasonId: Int = 0,
    var name: String = "",
    var description: String = "",
    var normalValue: Float = 0f,
    var reducedValue: Float = 0f
) : Entity(priceId)
