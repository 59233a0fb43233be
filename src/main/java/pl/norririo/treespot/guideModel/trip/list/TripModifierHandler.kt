package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.modifier.handler.ItemOutModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler

/** Applies the in-memory modifiers (name, distance from the user) to loaded trips */
class TripModifierHandler : ItemOutModifierHandler<AppTrip> by ListPositionableItemModifierHandler()
