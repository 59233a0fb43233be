package pl.norririo.treespot.guideModel.trip.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

/** Where the recommended trips widget leads */
interface RecommendedTripListPort {
    fun navigateToTripDetail(tripId: ItemId)
    fun openTrips()
}
