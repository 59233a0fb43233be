package pl.norririo.library.lists.recyclerView.normal

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder of one row of type [T].
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(position: Int, entity: T)

    /**
     * Binds only what the [payloads] say has changed; binds the whole row by default.
     */
    open fun bindWithPayload(position: Int, t: T, payloads: List<Any>) {
        bindViewHolder(position, t)
    }

    fun bindViewHolder(position: Int, entity: T) {
        bind(position, entity)
    }

    fun setOnClick(onClick: ((View) -> Unit)?) {
        if (onClick == null) {
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        } else {
            itemView.setOnClickListener { onClick(it) }
        }
    }
}
