/*
 * A function object that stores the category type given at construction into whatever Bundle it is
 * invoked with.
 */
package pl.norririo.treespot.bydgoszcz.navigation.appNav

import android.os.Bundle
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType

internal class OutsideActivityAppNavOpenCategoriesClosure(
    private val categoryType: CategoryType
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putCategoryType(categoryType)
    }
}
