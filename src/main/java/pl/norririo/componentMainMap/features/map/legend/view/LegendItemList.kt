package pl.norririo.componentMainMap.features.map.legend.view

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

/**
 * List of the map legend's rows.
 */
class LegendItemList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<LegendListRow>(context, attrs)
