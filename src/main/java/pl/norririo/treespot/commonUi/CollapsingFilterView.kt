/*
 * An app bar that inflates a layout holding an optional title and a ListFilterView. The title text
 * comes from the titleText XML attribute.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView

class CollapsingFilterView(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    init {
        AppBarLayout.inflate(context, R.layout.collapsing_filter_view, this)
        // With no attributes, the title keeps whatever visibility the inflated layout gives it.
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.CollapsingFilterView)
            try {
                val titleText = array.getString(R.styleable.CollapsingFilterView_titleText)
                val titleView = findViewById<TextView>(R.id.app_bar_title)
                // A missing or empty attribute hides the title instead of showing a blank line.
                if (titleText.isNullOrEmpty()) {
                    titleView.hideView()
                } else {
                    titleView.showView()
                    titleView.text = titleText
                }
            } finally {
                // Recycling in finally returns the TypedArray even if reading the attribute
                // throws.
                array.recycle()
            }
        }
    }


    /**
     * Looks the view up on every call rather than caching it.
     */
    fun getFilterView(): ListFilterView = findViewById(R.id.list_filter_view)
}
