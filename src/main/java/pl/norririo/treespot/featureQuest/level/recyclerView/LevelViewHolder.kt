/*
 * Fills a level row from a QuestLevel each time the list binds it.
 */
package pl.norririo.treespot.featureQuest.level.recyclerView

import android.view.View
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.featureQuest.databinding.RowLevelBinding
import pl.norririo.treespot.questCommon.questLevel.QuestLevel

/**
 * Row of a level: its photo, name and the number of finished games it needs.
 */
internal class LevelViewHolder(itemView: View) : BaseViewHolder<QuestLevel>(itemView) {

    /**
     * Bound once per holder, so rebinding only updates the same three views.
     */
    private val viewBinding = RowLevelBinding.bind(itemView)

    override fun bind(position: Int, entity: QuestLevel) {
        // Loads the medium-size photo, with AppConstants.noPhoto passed as the fallback.
        entity.getPhoto(ImageSize.MEDIUM, AppConstants.noPhoto).loadInto(viewBinding.levelPhoto)
        viewBinding.levelName.text = entity.name
        // minFinishedGames both picks the plural form and fills in the number, so 1 uses the one
        // form and 5 uses whichever form the locale gives 5.
        viewBinding.games.text = itemView.resources.getQuantityString(
            R.plurals.value_games_size,
            entity.minFinishedGames,
            entity.minFinishedGames
        )
    }
}
