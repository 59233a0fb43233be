package pl.norririo.treespot.guideCommon.item

import android.os.Bundle
import java.util.Date
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

private const val IS_IN_PLANNER = "is_in_planner"
private const val PHONE = "item.phone"
private const val DATE_MODIFY = "item.date_modify"
private const val BUNDLE_ARG_ITEM_ID = "BUNDLE_ARG_ITEM_ID"

/** Keeps in the item's attributes whether the item is in the user's favourites (planner) */
fun PrimitivesModifier.putIsInPlanner(isInPlanner: Boolean) {
    add(IS_IN_PLANNER, isInPlanner)
}

/** Whether the item is in the favourites, as put by [putIsInPlanner]; null when not read */
fun Map<String, Any?>.getIsInPlanner(): Boolean? = this[IS_IN_PLANNER] as? Boolean

val Map<String, Any?>.isInPlanner: Boolean?
    get() = getIsInPlanner()

/** Keeps the item's phone number in its attributes */
fun PrimitivesModifier.putPhone(phone: String) {
    add(PHONE, phone)
}

/** The phone number put by [putPhone] into [attributes] */
fun getPhone(attributes: Map<String, Any?>): String? = attributes[PHONE] as? String

/** The item's modification date, when the query read it */
fun Map<String, Any?>.getDateModify(): Date? = this[DATE_MODIFY] as? Date

fun Bundle.putItemId(itemId: ItemId): Bundle = apply {
    putInt(BUNDLE_ARG_ITEM_ID, itemId.rawValue)
}

/** The item id put by [putItemId], null when none */
fun Bundle.getItemId(): ItemId? =
    if (containsKey(BUNDLE_ARG_ITEM_ID)) ItemId(getInt(BUNDLE_ARG_ITEM_ID)) else null
