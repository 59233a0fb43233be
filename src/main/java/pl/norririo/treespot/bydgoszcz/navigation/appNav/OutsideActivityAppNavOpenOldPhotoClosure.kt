/*
 * A function object that writes the multimedia id held from construction into the Bundle passed to
 * each invoke call.
 */
package pl.norririo.treespot.bydgoszcz.navigation.appNav

import android.os.Bundle
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId
import pl.norririo.treespot.guideCommon.multimedia.putMultimediaId

internal class OutsideActivityAppNavOpenOldPhotoClosure(private val oldPhotoId: MultimediaId) :
    (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putMultimediaId(oldPhotoId)
    }
}
