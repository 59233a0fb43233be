package pl.norririo.library.findRoutePanelUiLibrary.topPanel.searchView

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.globalSearchUiLibrary.SimpleGlobalSearchView

/**
 * The global search of the find-route panel: it has no label of its own, the panel's labels show the chosen points.
 */
class NavigationGlobalSearchView(context: Context, attrs: AttributeSet) : SimpleGlobalSearchView(context, attrs)
