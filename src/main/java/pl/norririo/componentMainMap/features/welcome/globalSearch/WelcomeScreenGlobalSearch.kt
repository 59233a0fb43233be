package pl.norririo.componentMainMap.features.welcome.globalSearch

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.globalSearchUiLibrary.DefaultGlobalSearchView

/**
 * Global search of the main map's welcome panel; its layout adds the menu button (`menu_view`) that leaves the map.
 */
class WelcomeScreenGlobalSearch(context: Context, attrs: AttributeSet) : DefaultGlobalSearchView(context, attrs)
