package pl.norririo.treespot.guideCommon.item

/** Something that belongs to a category of the guide */
interface Categoriezed {
    val categoryId: Int
}
