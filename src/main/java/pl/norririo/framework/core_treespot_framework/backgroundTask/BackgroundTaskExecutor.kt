package pl.norririo.framework.core_treespot_framework.backgroundTask

import android.os.Bundle

/**
 * Runs background tasks ordered in a bundle (see [pl.norririo.framework.core.extensions.putServiceTask]).
 */
interface BackgroundTaskExecutor {

    fun execute(bundle: Bundle)
}
