package pl.norririo.treespot.commonUi

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import pl.norririo.library.viewUtilsLibrary.dip

class Divider(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        setBackgroundColor(Color.BLACK)
        setPadding(dip(context, 16), 0, dip(context, 16), 0)
    }

}
