/*
 * Bundles an activity result's request code, result code and optional intent.
 */
package pl.norririo.framework.core.activityResult

import android.content.Intent

data class ActivityResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)
