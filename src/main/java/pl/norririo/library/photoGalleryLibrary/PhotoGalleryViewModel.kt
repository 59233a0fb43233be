package pl.norririo.library.photoGalleryLibrary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The gallery's photos and the page shown, kept across configuration changes. */
class PhotoGalleryViewModel : ViewModel() {

    var index: Int = 0

    private val items = MutableLiveData<List<PhotoItem>>()

    fun getItems(): MutableLiveData<List<PhotoItem>> = items
}
