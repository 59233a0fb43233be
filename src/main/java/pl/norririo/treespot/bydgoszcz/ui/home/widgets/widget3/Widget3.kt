/*
 * Shows a horizontal row of recommended articles that snaps to its start edge, plus a see-more
 * button, and hides the whole block when the model has no articles. Construction sets up the list
 * and its click handlers. Rows only appear once startListening is called with a lifecycle owner,
 * because that observer is the only thing that feeds submitList. A tapped row passes its id to
 * startArticleDetail, and the button calls openAboutTheRegion.
 */
package pl.norririo.treespot.bydgoszcz.ui.home.widgets.widget3

import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.viewUtilsLibrary.hideView
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.library.viewUtilsLibrary.showView
import pl.norririo.treespot.bydgoszcz.databinding.RecommendedArticlesBinding
import pl.norririo.treespot.guideModel.article.recommended.RecommendedArticlesPort
import pl.norririo.treespot.guideUi.article.list.ThumbnailArticleViewHolderManager
import pl.norririo.treespot.treespotCommon.language.NamedItemCallback

class Widget3(
    val viewBinding: RecommendedArticlesBinding,
    private val widget3Model: Widget3Model,
    private val recommendedArticlesPort: RecommendedArticlesPort
) {

    init {
        viewBinding.recommendedArticlesList.initialize(
            ThumbnailArticleViewHolderManager(),
            LinearLayoutManager(
                viewBinding.root.context,
                RecyclerView.HORIZONTAL,
                false
            ),
            GravitySnapHelper(Gravity.START),
            NamedItemCallback()
        )
        viewBinding.recommendedArticlesList.onRowClickedListener {
            recommendedArticlesPort.startArticleDetail(it.id)
        }
        viewBinding.recommendedArticleListSeeMoreButton.onClick {
            recommendedArticlesPort.openAboutTheRegion()
        }
    }

    fun startListening(lifecycleOwner: LifecycleOwner) {
        widget3Model.articlesLiveData.observeSkipNull(lifecycleOwner) {
            // A fresh mutable copy of the emitted list is submitted on each update, rather than
            // the model's own list instance.
            viewBinding.recommendedArticlesList.submitList(it.toMutableList())
            // Visibility follows emptiness. An empty result hides the root view so the widget
            // takes no space, and any non-empty result shows it again. Null emissions are skipped
            // before this point.
            if (it.isNotEmpty()) viewBinding.root.showView() else viewBinding.root.hideView()
        }
    }
}
