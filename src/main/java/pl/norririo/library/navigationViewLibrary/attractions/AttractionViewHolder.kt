/*
 * Fills one attraction row's views from an AttractionOnRouteRow. The three child views are looked
 * up once per holder and reused on every bind, so a recycled holder must reset each view it sets.
 */
package pl.norririo.library.navigationViewLibrary.attractions

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.presentationUtils.text.get
import pl.norririo.library.viewUtilsLibrary.setVisibilityBoolean

/**
 * Shows an attraction's photo, name (bold for the next one) and distance from the user.
 */
class AttractionViewHolder(itemView: View) : BaseViewHolder<AttractionOnRouteRow>(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.attraction_image)
    private val name: TextView = itemView.findViewById(R.id.item_attraction_text)
    private val distance: TextView = itemView.findViewById(R.id.attraction_info_distance)

    override fun bind(position: Int, entity: AttractionOnRouteRow) {
        val attraction = entity.attractionOnRoute.attraction
        attraction.photo.loadInto(image)
        name.text = attraction.name.get(itemView.context)
        // Both branches set a style, so a recycled holder that showed the next attraction loses
        // its bold.
        name.setTypeface(null, if (entity.isNext) Typeface.BOLD else Typeface.NORMAL)
        // With no known distance, the text view is hidden and its text is cleared to null.
        distance.setVisibilityBoolean(entity.distanceToUser != null)
        distance.text = entity.distanceToUser?.toStringKmMetres()
    }
}
