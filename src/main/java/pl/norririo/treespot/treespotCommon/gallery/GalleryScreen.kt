/*
 * Encodes the photos with the same list serializer GalleryActivity decodes with, puts them and the
 * start position into its extras, and starts that activity.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.content.Context
import android.content.Intent
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Full screen gallery of [photos], opened at [startPosition].
 */
class GalleryScreen(
    private val photos: List<PhotoWithDescription>,
    private val startPosition: Int = 0,
) {

    fun show(context: Context) {
        val intent = Intent(context, GalleryActivity::class.java)
            .putExtra(GalleryActivity.PHOTOS_KEY, Json.encodeToString(ListSerializer(PhotoWithDescription.serializer()), photos))
            .putExtra(GalleryActivity.POSITION_KEY, startPosition)
        // Starting an activity from a context that is not an Activity needs a new task; otherwise
        // Android throws.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
