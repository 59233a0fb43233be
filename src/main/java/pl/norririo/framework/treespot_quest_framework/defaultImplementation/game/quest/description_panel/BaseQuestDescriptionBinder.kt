/*
 * Fills a quest description view with one quest's task counter, title, description text and photo,
 * and keeps a show/hide button in step with a sliding panel. Views are looked up once at
 * construction and any of them may be missing from the layout, so every write skips a null view.
 * Callers run bind for each quest shown; bindPanel adds a listener to the panel, and each call
 * adds one more. Subclasses can override the open bind steps one by one.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.description_panel

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.view.FullScreenAwareSlidingPanel
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

open class BaseQuestDescriptionBinder(
    itemView: View,
    val context: Context
) {
    /**
     * Each view is null when the inflated layout has no view with that id, and the bind steps then
     * leave it alone.
     */
    protected val taskCounter: TextView? = itemView.findViewById(R.id.task_counter)
    protected val showButton: TextView? = itemView.findViewById(R.id.show_button)
    protected val detailScrollPanel: View? =
        itemView.findViewById(R.id.quest_scroll_panel)
    protected val description: TextView? = itemView.findViewById(R.id.description)
    protected val title: TextView? = itemView.findViewById(R.id.title)
    protected val photo: ImageView?= itemView.findViewById(R.id.photo)


    open fun bind(currentGame: QuestGame, activeGame: Int, totalGames: Int) {
        bindTaskCounter(activeGame, totalGames)
        bindDescription(detailScrollPanel, currentGame.description)
        bindTitle(title, currentGame.name)
        // The photo step runs only when the layout has a photo view.
        photo?.let { bindPhoto(it, currentGame) }
    }

    fun bindPanel(slidingPanelView: FullScreenAwareSlidingPanel) = slidingPanelView.addPanelSlideListener(
        object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelStateChanged(
                panel: View?,
                previousState: SlidingUpPanelLayout.PanelState?,
                newState: SlidingUpPanelLayout.PanelState
            ) {
                // Only EXPANDED shows the hide label; every other state, including collapsed,
                // anchored, hidden and dragging, shows the show label.
                if (newState === SlidingUpPanelLayout.PanelState.EXPANDED) {
                    showButton?.text = context.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.hide_description)
                    // The click handler is replaced on every state change, so the button's action
                    // always matches the label just set.
                    showButton?.onClick(BaseQuestDescriptionBinderBindPanelOnPanelStateChangedClosure1x1(slidingPanelView))
                } else {
                    showButton?.text =  context.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.show_description)
                    showButton?.onClick(BaseQuestDescriptionBinderBindPanelOnPanelStateChangedClosure1x2(slidingPanelView))
                }
            }

            // Slide offsets are ignored; only state changes update the button.
            override fun onPanelSlide(panel: View?, slideOffset: Float) {
            }
        })

    /**
     * activeGame is zero-based: with activeGame 0 and totalGames 5, the string is formatted with 1
     * and 5.
     */
    protected open fun bindTaskCounter(activeGame: Int, totalGames: Int) {
        taskCounter?.text = context.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.point_out_of,
            activeGame + 1, totalGames)
    }

    protected open fun bindTitle(titleTextView: TextView?, title: String) {
        titleTextView?.text = title
    }

    /**
     * Only content is used; it is written into the description view.
     */
    protected open fun bindDescription(detailScrollPanel: View?, content: String) {
        description?.text = content
    }

    protected open fun bindPhoto(photo: ImageView, game: QuestGame) {
        if (game.hasPhoto) {
            photo.showView()
            val options =
                RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
            val imageUrl: String =
                UrlProvider.getQuestGamePictureUrl(
                    game.id,
                    ImageSize.MEDIUM
                )
            // The placeholder drawable is loaded through the application context and passed as the
            // thumbnail, so it shows until the medium-size photo arrives.
            val multiSize: RequestBuilder<Bitmap> = Glide.with(TreespotApplication.Companion.application)
                .asBitmap()
                .load(TreespotApplication.Companion.settings.placeHolderDrawable)
                .apply(RequestOptions().centerCrop())
            Glide.with(context)
                .asBitmap().load(imageUrl)
                .thumbnail(multiSize)
                .apply(options).into(photo)
        } else {
            // Quests without a photo hide the view, so a photo from an earlier quest is not left
            // showing.
            photo.hideView()
        }
    }
}
