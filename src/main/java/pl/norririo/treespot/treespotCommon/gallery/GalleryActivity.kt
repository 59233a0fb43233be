/*
 * Shows a full-screen photo gallery from two extras written by GalleryScreen: a JSON list of
 * PhotoWithDescription and a start position. On first creation it decodes the list and opens the
 * gallery fragment at that position in fragment_container. It then loads each photo with its title
 * and author.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import pl.norririo.library.photoGalleryLibrary.PhotoGalleryBuilder
import pl.norririo.library.photoGalleryLibrary.PhotoItem
import pl.norririo.treespot.coretreespotbridge.R

/**
 * Shows the photos handed by [GalleryScreen] in a photo gallery.
 */
class GalleryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        // On recreation the fragment manager restores the gallery itself, so skipping this block
        // avoids adding a second fragment.
        if (savedInstanceState == null) {
            // A missing extra gives an empty gallery, and malformed JSON makes decodeFromString
            // throw.
            val photos = intent.getStringExtra(PHOTOS_KEY)
                ?.let { Json.decodeFromString(ListSerializer(PhotoWithDescription.serializer()), it) }
                .orEmpty()
            val gallery = PhotoGalleryBuilder()
                .setCurrentItem(intent.getIntExtra(POSITION_KEY, 0))
                .build()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, gallery)
                .commit()
            gallery.load(photos.map { PhotoItem(it.photo, it.description.title, it.description.author) })
        }
    }

    companion object {
        internal const val PHOTOS_KEY = "PHOTOS_ds83jd"
        internal const val POSITION_KEY = "POSITION_ds83jd"
    }
}
