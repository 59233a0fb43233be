/*
 * Suspending callback that ignores its scope and shares the given image through the fragment's
 * context.
 */
package pl.norririo.treespot.featureQuest.diploma.view

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import pl.norririo.library.androidUtilsLibrary.shareImage

internal class QuestDiplomaFragmentShareDiplomaClosure2x1(
    private val fragment: QuestDiplomaFragment,
    private val uri: Uri?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null uri throws here, at the moment the callback runs.
        fragment.requireContext().shareImage(uri!!)
    }
}
