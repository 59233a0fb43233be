/*
 * Shows the user's quest level as a level image, the level name and a line about the next level.
 * The layout is inflated and attached at construction, and bind chooses what to display from the
 * UserLevel case it receives.
 */
package pl.norririo.treespot.featureQuest.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.featureQuest.databinding.ViewQuestProfileProgressBinding
import pl.norririo.treespot.featureQuest.user.UserLevel

class QuestProfileProgressView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val viewBinding = ViewQuestProfileProgressBinding.inflate(context.layoutInflater, this, true)

    /**
     * A null argument matches no branch and leaves the view as it was.
     */
    fun bind(userLevel: UserLevel?) {
        // With no level, both texts are hidden and the image keeps whatever it last showed.
        if(userLevel == UserLevel.NoLevel) {
            viewBinding.levelName.hideView()
            viewBinding.nextLevelText.hideView()
        } else if(userLevel is UserLevel.Level) {
            // Both texts are shown again because an earlier NoLevel bind may have hidden them.
            viewBinding.levelName.showView()
            viewBinding.nextLevelText.showView()
            val photo = userLevel.questLevel.getPhoto(ImageSize.MEDIUM, AppConstants.noPhoto)
            photo.loadInto(viewBinding.imageLevel)
            viewBinding.levelName.text = userLevel.questLevel.name
            val missingPointsToNextLevel = userLevel.currentLevelProgress.missingPointsToNextLevel
            // The missing point count picks the plural form, and that count plus the next level's
            // name fill the format arguments; the result is parsed as HTML so markup in the
            // translation is rendered.
            viewBinding.nextLevelText.text = Html.fromHtml(
                context.resources.getQuantityString(
                    R.plurals.msg_quest_missing_quests_to_next_level,
                    missingPointsToNextLevel,
                    missingPointsToNextLevel.toString(),
                    userLevel.nextLevelName
                )
            )
        } else if(userLevel is UserLevel.MaxLevel) {
            // These are shown again for the same reason as in the Level branch.
            viewBinding.levelName.showView()
            viewBinding.nextLevelText.showView()
            val photo = userLevel.questLevel.getPhoto(ImageSize.MEDIUM, AppConstants.noPhoto)
            photo.loadInto(viewBinding.imageLevel)
            viewBinding.levelName.text = userLevel.questLevel.name
            // At the top level there is no next level, so a fixed message replaces the progress
            // line.
            viewBinding.nextLevelText.text = context?.getString(R.string.msg_max_level)
        }
    }
}
