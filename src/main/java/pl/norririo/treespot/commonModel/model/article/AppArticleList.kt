package pl.norririo.treespot.commonModel.model.article

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView

/** List of [AppArticle] rows */
class AppArticleList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<AppArticle>(context, attrs)
