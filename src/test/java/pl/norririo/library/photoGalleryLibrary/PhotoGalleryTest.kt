package pl.norririo.library.photoGalleryLibrary

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.presentationUtils.photo.Photo

/** A gallery page gets its photo, title and author in its arguments (ImageFragment.newInstance). */
@RunWith(RobolectricTestRunner::class)
class PhotoGalleryTest {

    @Test
    fun pageArgumentsGiveBackThePhoto() {
        val photo = Photo.Url("http://127.0.0.1/media/get/5")
        assertEquals(photo, Bundle().apply { putPhotoItem(PhotoItem(photo, "Granaries", "J. Kowalski")) }.getPhoto())
    }
}
