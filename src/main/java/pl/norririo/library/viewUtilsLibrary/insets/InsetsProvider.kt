/*
 * Contract for a host that publishes its current Insets as observable LiveData.
 */
package pl.norririo.library.viewUtilsLibrary.insets

import androidx.lifecycle.LiveData

interface InsetsProvider {
    val insetsLiveData: LiveData<Insets>
}
