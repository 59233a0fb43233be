/*
 * Drives DefaultGlobalSearchView inside a Robolectric activity the way a user would: typing into
 * the query field, pressing back, tapping a result or the label's action, and sending the editor's
 * search action. Each step is followed by checks on the view's state, the label text and the
 * activity's back dispatcher. Place is a minimal SearchResult whose query key doubles as its hint,
 * with a selected text prefixed by "Selected". The last test also calls the three configuration
 * policies directly to pin their return values.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.androidUtilsLibrary.Text
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.OnBackPressedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.OnResultSelectedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult
import pl.norririo.library.globalSearchUiLibrary.DefaultGlobalSearchView
import pl.norririo.library.globalSearchUiLibrary.R
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.SearchResult

@RunWith(RobolectricTestRunner::class)
class GlobalSearchViewTest {

    /**
     * No icon is given, so results render with text only.
     */
    private class Place(override val queryKey: String) : SearchResult() {
        override val icon: Photo? = null
        override val hintText: Text = Text.String(queryKey)
        override val selectedResultText: Text = Text.String("Selected $queryKey")
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val search = DefaultGlobalSearchView(activity, Robolectric.buildAttributeSet().build())
        .also { activity.setContentView(it); shadowOf(Looper.getMainLooper()).idle() }
    private val query: EditText = search.findViewById(R.id.query_edit_text_view)
    private val label: TextView = search.findViewById(R.id.label_text_view)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun typingQueriesAndBackStopsQuerying() {
        query.setText("park")
        // Setting the text alone starts querying, without focus or key events.
        assertTrue(search.state.isQueering)
        assertEquals("park", search.ongoingQuery)
        // While querying, the view keeps an enabled back callback, so back reaches the search
        // before the screen.
        assertTrue(activity.onBackPressedDispatcher.hasEnabledCallbacks())

        activity.onBackPressedDispatcher.onBackPressed()

        assertFalse(search.state.isQueering)
        assertNull(search.state.ongoingQuery)
        // The label's grandparent container is shown again once querying stops.
        assertEquals(View.VISIBLE, (label.parent.parent as View).visibility)
        assertFalse("the next back is the screen's", activity.onBackPressedDispatcher.hasEnabledCallbacks())
    }

    @Test
    fun selectedResultShowsOnTheLabelUntilRemoved() {
        val selected = mutableListOf<SearchResult>()
        var removed = 0
        search.setOnResultSelected { selected += it }
        search.setOnResultOrQueryRemoved { removed++ }
        val park = Place("park")

        query.setText("par")
        search.setGlobalSearchResult(listOf(park, Place("parking")))
        val list: RecyclerView = search.findViewById(R.id.global_search_result_list)
        // The RecyclerView creates rows only after measure and layout, and
        // findViewHolderForAdapterPosition finds nothing without them. A 1000 × 1000 area leaves
        // room for both results.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Position 0 is park, the first result in the list.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertEquals(listOf(park), selected)
        // Selecting a result ends querying and keeps that same instance as the selection.
        assertFalse(search.state.isQueering)
        assertSame(park, search.state.selectedResult)
        assertEquals("Selected park", label.text.toString())

        // The label's action removes the selection and fires the removal listener once. The label
        // then falls back to the hint string.
        search.findViewById<View>(R.id.label_action_view).performClick()
        assertEquals(1, removed)
        assertNull(search.state.selectedResult)
        assertEquals(activity.getString(R.string.global_search_hint), label.text.toString())
    }

    @Test
    fun queryIsConfirmedOnlyWhereThePolicyAllowsIt() {
        query.setText("cafe")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // With the default policy, the editor's search action leaves the query unconfirmed.
        assertNull("default policy: not allowed", search.state.confirmedQuery)

        // A ConfirmQuery result confirms the query from outside. The label shows the confirmed
        // text once the looper is idled.
        search.setGlobalSearchResult(GlobalSearchViewResult.ConfirmQuery(Text.String("cafe")))
        idle()
        assertEquals(Text.String("cafe"), search.state.confirmedQuery)
        assertFalse(search.state.isQueering)
        assertEquals("cafe", label.text.toString())

        ConfirmQueryPolicy.ALLOWED.prepareImeOptions(query)
        // Masking with IME_MASK_ACTION drops the option flags and keeps only the action.
        assertEquals(EditorInfo.IME_ACTION_SEARCH, query.imeOptions and EditorInfo.IME_MASK_ACTION)
        ConfirmQueryPolicy.NOT_ALLOWED.prepareImeOptions(query)
        assertEquals(EditorInfo.IME_ACTION_DONE, query.imeOptions and EditorInfo.IME_MASK_ACTION)

        // REMOVE_FOCUS enables the back callback only while querying with focus. DO_NOTHING leaves
        // it off even then.
        assertTrue(OnBackPressedPolicy.REMOVE_FOCUS.enableOnBackCallback(isQueering = true, isFocused = true))
        assertFalse(OnBackPressedPolicy.REMOVE_FOCUS.enableOnBackCallback(isQueering = true, isFocused = false))
        assertFalse(OnBackPressedPolicy.DO_NOTHING.enableOnBackCallback(isQueering = true, isFocused = true))
        // CLEAR_GLOBAL_SEARCH answers any selected result with the shared ResetView instance.
        assertSame(GlobalSearchViewResult.ResetView, OnResultSelectedPolicy.CLEAR_GLOBAL_SEARCH.onResultSelected(Place("x")))
    }
}
