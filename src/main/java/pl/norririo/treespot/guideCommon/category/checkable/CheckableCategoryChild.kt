package pl.norririo.treespot.guideCommon.category.checkable

import pl.norririo.treespot.guideCommon.category.Category

/** A child category the user can select */
class CheckableCategoryChild(val child: Category.Child, var isChecked: Boolean)
