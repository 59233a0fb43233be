/*
 * A text view that, once addToContainer is called, places itself in the bottom-end corner of a
 * FrameLayout. It shows labelMessage parsed as HTML, with blue clickable links on black text.
 */
package library.admistad.pl.map_library.ControlledMapView

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.library.viewUtilsLibrary.textColor

//Information about map providers
open class MapProviderLabel(val labelMessage: String, context: Context) : AppCompatTextView(context) {
    /**
     * The default margin is 8 dp converted to pixels by dip, and it is applied to all four sides.
     */
    fun addToContainer(frameLayout: FrameLayout, margin: Int = context.dip(8)) {
        frameLayout.addView(this)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.END or Gravity.BOTTOM
        params.setMargins(margin, margin, margin, margin)
        // These params replace whatever layout params addView gave the view when it was attached
        // above.
        layoutParams = params

        @Suppress("DEPRECATION")
        text = Html.fromHtml(labelMessage)
        linksClickable = true
        setLinkTextColor(Color.BLUE)
        // The link movement method makes the link spans produced by Html.fromHtml respond to
        // touches.
        movementMethod = LinkMovementMethod.getInstance()
        textColor = Color.BLACK
    }
}
