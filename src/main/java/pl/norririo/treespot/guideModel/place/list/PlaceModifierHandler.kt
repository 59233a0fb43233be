package pl.norririo.treespot.guideModel.place.list

import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.modifier.handler.ItemOutModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler

/** Applies the in-memory modifiers (name, distance from the user) to loaded places */
class PlaceModifierHandler : ItemOutModifierHandler<AppPlace> by ListPositionableItemModifierHandler()
