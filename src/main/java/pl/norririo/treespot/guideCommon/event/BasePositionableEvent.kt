/*
 * Joins the positionable-item, Markerable and Eventable contracts into one interface that Event
 * implements.
 */
package pl.norririo.treespot.guideCommon.event

import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.treespotCommon.baseItem.Eventable
import pl.norririo.treespot.treespotCommon.baseItem.Markerable

interface BasePositionableEvent : BasePositionableItem, Markerable, Eventable
