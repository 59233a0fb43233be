package pl.norririo.library.navigationViewLibrary.attractions

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.navigationViewLibrary.R

class AttractionViewHolderManager : ViewHolderManager<AttractionOnRouteRow>() {

    /**
     * Every row has type 0, so each one is created from the same attraction layout.
     */
    override fun getType(item: AttractionOnRouteRow, position: Int): Int = 0

    /**
     * Rows are inflated with attachToRoot false because the RecyclerView adds them to the list
     * itself.
     */
    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<out AttractionOnRouteRow> =
        AttractionViewHolder(inflater.inflate(R.layout.row_navigation_attraction, parent, false))
}
