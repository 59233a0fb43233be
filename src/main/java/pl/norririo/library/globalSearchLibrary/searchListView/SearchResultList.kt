/*
 * A RecyclerView that lists search results and caps its own height. The owner passes a list to
 * setResults, and the adapter binds each row's name, optional subtitle and optional icon, then
 * reports taps through onResultSelected. onMeasure replaces the parent's height spec with AT_MOST
 * maxHeight whenever the parent sets no limit or allows more than that.
 */
package pl.norririo.library.globalSearchLibrary.searchListView

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.globalSearchUiLibrary.databinding.RowSearchResultBinding
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView

/**
 * List of the results of a query, at most [maxHeight] pixels high.
 */
class SearchResultList(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * The default of Int.MAX_VALUE means there is no cap until the owner sets one, and a new value
     * takes effect at the next measure pass.
     */
    var maxHeight: Int = Int.MAX_VALUE

    /**
     * The click lambda reads this property when the row is tapped, not when it is bound, so
     * replacing the listener also affects rows already on screen.
     */
    var onResultSelected: ((SearchResult) -> Unit)? = null

    private val resultAdapter = ResultAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = resultAdapter
    }

    /**
     * The whole list is swapped and notifyDataSetChanged rebinds every row, without per-item
     * animations.
     */
    fun setResults(results: List<SearchResult>) {
        resultAdapter.results = results
        resultAdapter.notifyDataSetChanged()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val parentMode = MeasureSpec.getMode(heightSpec)
        val parentSize = MeasureSpec.getSize(heightSpec)
        // With maxHeight 600, a parent EXACTLY 400 keeps the parent's spec, while a parent AT_MOST
        // 900, EXACTLY 900 or UNSPECIFIED becomes AT_MOST 600.
        val limitedSpec = if (parentMode != MeasureSpec.UNSPECIFIED && parentSize <= maxHeight) {
            heightSpec
        } else {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, limitedSpec)
    }

    private inner class ResultAdapter : Adapter<ResultViewHolder>() {
        var results: List<SearchResult> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ResultViewHolder(RowSearchResultBinding.inflate(parent.layoutInflater, parent, false))

        /**
         * Rows are recycled, so each branch sets visibility both ways; otherwise a subtitle or
         * icon from an earlier result could stay visible or stay hidden.
         */
        override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
            val result = results[position]
            holder.binding.apply {
                rowSearchResultName.text = result.hintText.getText(context)
                val subtitle = result.subtitleText
                if (subtitle != null) {
                    rowSearchResultSubtitle.text = subtitle.getText(context)
                    rowSearchResultSubtitle.showView()
                } else {
                    rowSearchResultSubtitle.hideView()
                }
                val icon = result.icon
                if (icon != null) {
                    rowSearchResultIcon.showView()
                    icon.loadInto(rowSearchResultIcon)
                } else {
                    rowSearchResultIcon.hideView()
                }
                root.onClick { onResultSelected?.invoke(result) }
            }
        }

        override fun getItemCount(): Int = results.size
    }

    private class ResultViewHolder(val binding: RowSearchResultBinding) : ViewHolder(binding.root)
}
