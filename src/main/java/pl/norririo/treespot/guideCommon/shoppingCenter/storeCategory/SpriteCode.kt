package pl.norririo.treespot.guideCommon.shoppingCenter.storeCategory

/** Code of a store category's sprite (its mark on the shopping centre's map) */
data class SpriteCode(val code: String)
