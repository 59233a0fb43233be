/*
 * Marker callback that returns true for every marker it gets.
 */
package pl.norririo.library.oldPhotoLibrary.map

import com.google.android.gms.maps.model.Marker

internal object OldPhotoMapFragmentPoiCreatorClosure2x1 : (Marker) -> Boolean {
    override fun invoke(it: Marker): Boolean {
        return true
    }
}
