/*
 * An image view that paints itself black and takes 16 dip of left and right padding when created.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.viewUtilsLibrary.dip

class Divider(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        setBackgroundColor(Color.BLACK)
        setPadding(context.dip(16), 0, context.dip(16), 0)
    }

}
