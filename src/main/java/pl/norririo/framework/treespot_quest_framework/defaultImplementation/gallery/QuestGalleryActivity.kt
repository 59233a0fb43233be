/*
 * Shows a full-screen photo gallery for picture ids passed in the launching intent. onCreate reads
 * a start position, an id array and a type string, turns each id into an extra-large image URL
 * from the endpoint the type selects, and hands the list to a gallery fragment placed in the
 * fragment container.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.gallery

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import pl.norririo.library.photoGalleryLibrary.PhotoGalleryBuilder
import pl.norririo.library.photoGalleryLibrary.PhotoItem
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

class QuestGalleryActivity : AppCompatActivity() {

    /**
     * Intent extra keys that callers must use when starting this activity.
     */
    companion object {

            const val position = "POSITION"
            const val ids = "IDS"
            const val type = "type"
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(pl.norririo.treespot.coretreespotbridge.R.layout.activity_gallery)
            // A missing position extra starts the gallery at index 0.
            val startPosition = intent.getIntExtra(position, 0)
            val photoIds = intent.getIntArrayExtra(ids)
            val whichApi = intent.getStringExtra(type)
            // On recreation the fragment manager restores the existing fragment, so the gallery is
            // built and added only on first creation.
            if (savedInstanceState == null) {
                val photos = mutableListOf<PhotoItem>()
                // A missing id array leaves the photo list empty.
                photoIds?.forEach { id ->
                    val photoUrl = if(whichApi == "quest_game")
                        Photo.Url(UrlProvider.getQuestGamePictureUrl(
                            id,
                            ImageSize.XXLARGE
                        )) else if(whichApi == "quest"){
                            Photo.Url(UrlProvider.getQuestPictureUrl(
                                id,
                                ImageSize.XXLARGE
                            ))
                    } else{Photo.Url(UrlProvider.getItemPictureUrl(
                        id,
                        ImageSize.XXLARGE
                    ))}
                    photos.add(PhotoItem(photoUrl))
                }

                val galleryFragment = PhotoGalleryBuilder()
                    .setCurrentItem( startPosition)
                    .build()
                supportFragmentManager.beginTransaction()
                    .replace(pl.norririo.framework.treespot_quest_framework.R.id.fragment_container, galleryFragment)
                    .commit()
                galleryFragment.load(photos)
            }
        }

}
