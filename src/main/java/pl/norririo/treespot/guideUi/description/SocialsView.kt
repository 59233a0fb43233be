/*
 * Shows social link buttons for the given handles. It hides the header when there are none and
 * hides each button whose handle is null, and a present button opens that handle's URL in the
 * browser when tapped.
 */
package pl.norririo.treespot.guideUi.description

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

import pl.norririo.library.androidUtilsLibrary.openBrowser
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean
import pl.norririo.treespot.guideCommon.socials.Socials
import pl.norririo.treespot.guideUi.databinding.ViewSocialsBinding

class SocialsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val viewBinding = ViewSocialsBinding.inflate(context.layoutInflater, this)

    fun render(socials: Socials) {
        viewBinding.socialsHeader.setVisibilityBoolean(socials.hasAny())
        viewBinding.instagram.setVisibilityBoolean(socials.instagram != null)
        viewBinding.facebook.setVisibilityBoolean(socials.facebook != null)
        // Click handlers are attached only for handles that are present, so a hidden button gets
        // no handler from this call.
        socials.instagram?.let { handle ->
            viewBinding.instagram.onClick {
                context.openBrowser(handle.getUrl())
            }
        }
        socials.facebook?.let { handle ->
            viewBinding.facebook.onClick {
                context.openBrowser(handle.getUrl())
            }
        }
    }
}
