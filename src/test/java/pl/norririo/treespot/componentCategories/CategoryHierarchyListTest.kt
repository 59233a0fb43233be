/*
 * Renders a two-level and a one-level category hierarchy in a CategoryHierarchyList under
 * Robolectric, finds rows by their visible text, clicks their checkboxes and compares the sorted
 * ids that gatherSelected returns. Each list is built in a fixed order: it gets its checkable
 * view-holder manager, renders the hierarchy with a starting selection, expands everything and is
 * laid out. Every checkbox lookup lays the list out again, so the rows searched reflect the clicks
 * made before it.
 */
package pl.norririo.treespot.componentCategories

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryHierarchyListTest {

    /**
     * The row label is "c" followed by the id, so child(12, 1) is shown as "c12" under parent 1;
     * the other flags are the same for every child.
     */
    private fun child(id: Int, parent: Int) = Category.Child(id, "c$id", CategoryType.PLACE, false, false, true, parent)
    /**
     * Parent rows are labelled "p" followed by the id, and the children are kept in the order
     * given.
     */
    private fun parent(id: Int, vararg children: Category.Child) =
        Category.Parent(id, "p$id", CategoryType.PLACE, false, false, true, 0, children.toList())

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)

    private fun list(hierarchy: CategoryHierarchy, selected: List<Category.Child>) =
        CategoryHierarchyList(context, Robolectric.buildAttributeSet().build()).apply {
            // The view-holder manager is handed over before any categories are rendered.
            initialize(CheckableCategoryHierarchyViewHolderManager(LayoutInflater.from(context)))
            renderCategories(CategoryHierarchyViewParent.from(hierarchy, selected))
            // Without expanding, child rows such as "c12" would not be attached, and checkbox()
            // would find no row for them.
            expandAll()
            relayout()
        }

    private fun CategoryHierarchyList.relayout() {
        // A fixed exact size of 1080 by 4000 is large enough for every expanded row here to be
        // laid out as a child view, which checkbox() depends on.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /** The checkbox of the row showing [name] */
    private fun CategoryHierarchyList.checkbox(name: String): CheckBox {
        relayout()
        // first() throws NoSuchElementException when no row shows the name, so a missing row fails
        // the test at the lookup.
        val row = (0 until childCount).map { getChildAt(it) }.first { row -> row.texts().contains(name) }
        return row.views().filterIsInstance<CheckBox>().first()
    }

    /**
     * Flattens the view tree depth-first, with the view itself listed first.
     */
    private fun View.views(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())
    /**
     * CheckBox is itself a TextView, so it is filtered out and only the label texts remain.
     */
    private fun View.texts() = views().filterIsInstance<TextView>().filter { it !is CheckBox }.map { it.text.toString() }

    /**
     * Sorting makes the assertions independent of the order in which gatherSelected collects the
     * children.
     */
    private fun CategoryHierarchyList.selected() = gatherSelected().map { it.id }.sorted()

    @Test
    fun checkingParentsAndChildrenSelectsTheirCategories_inBothHierarchies() {
        pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider.baseUrl = "http://127.0.0.1:9/" // as the app's start sets it
        val c11 = child(11, 1); val c12 = child(12, 1); val c21 = child(21, 2)
        val double = list(CategoryHierarchy.Double(listOf(parent(1, c11, c12), parent(2, c21))), listOf(c11))
        assertEquals(listOf(11), double.selected())
        assertEquals(true, double.checkbox("p1").isChecked) // shown checked while any child is

        // p1 holds c11 and c12 and c11 starts selected, so clicking c12 gives [11, 12].
        double.checkbox("c12").performClick()             // the last unchecked child: the whole parent
        assertEquals(listOf(11, 12), double.selected())
        double.checkbox("p1").performClick()              // unchecking the parent drops its children
        assertEquals(emptyList<Int>(), double.selected())
        double.checkbox("p2").performClick()              // checking a parent takes all its children
        assertEquals(listOf(21), double.selected())
        // Selects every child of both parents: 11 and 12 from p1, 21 from p2.
        double.pickCheckboxs()
        assertEquals(listOf(11, 12, 21), double.selected())
        double.clearCheckboxs()
        assertEquals(emptyList<Int>(), double.selected())

        // one level: the children are the rows themselves
        val single = list(CategoryHierarchy.Single(parent(1, c11, c12)), listOf(c12))
        assertEquals(listOf(12), single.selected())
        // Here c12 starts selected, so clicking c11 adds 11 and gives [11, 12]; clicking c12
        // afterwards removes only 12.
        single.checkbox("c11").performClick()
        assertEquals(listOf(11, 12), single.selected())
        single.checkbox("c12").performClick()
        assertEquals(listOf(11), single.selected())
    }
}
