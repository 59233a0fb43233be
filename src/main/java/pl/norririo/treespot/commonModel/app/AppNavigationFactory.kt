package pl.norririo.treespot.commonModel.app

import android.content.Context

/**
 * Creates an [AppNavigation] for activities that are not themselves the host of the application's screens.
 */
interface AppNavigationFactory {

    fun fromContext(context: Context): AppNavigation
}
