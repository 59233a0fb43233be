/*
 * Turns an Android Context into an AppNavigation by wrapping it in an OutsideActivityAppNav, with
 * FeatureFlags taken from Koin.
 */
package pl.norririo.treespot.bydgoszcz.navigation

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.norririo.treespot.bydgoszcz.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonModel.features.FeatureFlags

class DefaultAppNavigationFactory : AppNavigationFactory, KoinComponent {

    override fun fromContext(context: Context): AppNavigation {
        // FeatureFlags is resolved from Koin on each call, so a missing definition throws here;
        // the trailing lambda is passed empty.
        return OutsideActivityAppNav(context, get<FeatureFlags>()) {}
    }
}
