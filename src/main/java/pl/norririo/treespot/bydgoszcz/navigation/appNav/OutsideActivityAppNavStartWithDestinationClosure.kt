/*
 * A singleton (Bundle) -> Unit whose invoke leaves the bundle unchanged.
 */
package pl.norririo.treespot.bydgoszcz.navigation.appNav

import android.os.Bundle

internal object OutsideActivityAppNavStartWithDestinationClosure : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
    }
}
