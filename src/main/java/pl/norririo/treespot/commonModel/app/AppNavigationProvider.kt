package pl.norririo.treespot.commonModel.app

/**
 * Implemented by the activities that host the application's screens; fragments reach the [AppNavigation]
 * of their activity through it.
 */
interface AppNavigationProvider {

    val appNavigation: AppNavigation
}
