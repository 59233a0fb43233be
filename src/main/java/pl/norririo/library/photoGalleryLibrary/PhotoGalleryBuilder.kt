/*
 * Collects gallery options in a Bundle and then hands that Bundle to a new PhotoGallery as its
 * fragment arguments.
 */
package pl.norririo.library.photoGalleryLibrary

import android.os.Bundle

class PhotoGalleryBuilder {

    private val arguments: Bundle = Bundle()

    fun setCurrentItem(position: Int): PhotoGalleryBuilder {
        arguments.putInt(INDEX, position)
        return this
    }

    fun build(): PhotoGallery = PhotoGallery().apply {
        this.arguments = this@PhotoGalleryBuilder.arguments
    }

    companion object {
        private val TAG = PhotoGallery::class.java

        /**
         * The key is PhotoGallery's simple class name followed by INDEX, and it is internal so
         * module code can read the start position.
         */
        internal val INDEX = TAG.simpleName + "INDEX"
    }

}
