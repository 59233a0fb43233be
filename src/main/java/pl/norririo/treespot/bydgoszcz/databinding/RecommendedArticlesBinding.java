/*
 * Gives typed access to the views of the recommended_articles layout: its label, its see-more
 * button and its article list. Either inflate overload builds the root view and passes it to bind,
 * which finds each required child and creates the instance. bind can also wrap a view that was
 * inflated elsewhere. All fields are final, so a binding stays tied to the one view tree it was
 * built from.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.commonModel.model.article.AppArticleList;

public final class RecommendedArticlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleThumbnailLabel;

  @NonNull
  public final FrameLayout recommendedArticleListSeeMoreButton;

  @NonNull
  public final AppArticleList recommendedArticlesList;

  private RecommendedArticlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleThumbnailLabel,
      @NonNull FrameLayout recommendedArticleListSeeMoreButton,
      @NonNull AppArticleList recommendedArticlesList) {
    this.rootView = rootView;
    this.articleThumbnailLabel = articleThumbnailLabel;
    this.recommendedArticleListSeeMoreButton = recommendedArticleListSeeMoreButton;
    this.recommendedArticlesList = recommendedArticlesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached, so the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are turned into matching layout
    // params; attaching happens in the next step, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.recommended_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedArticlesBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first view that was not
    // found. For example, if the label is found but the see-more button is not, the message names
    // recommended_article_list_see_more_button.
    missingId: {
      id = R.id.article_thumbnail_label;
      TextView articleThumbnailLabel = ViewBindings.findChildViewById(rootView, id);
      if (articleThumbnailLabel == null) {
        break missingId;
      }

      id = R.id.recommended_article_list_see_more_button;
      FrameLayout recommendedArticleListSeeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedArticleListSeeMoreButton == null) {
        break missingId;
      }

      id = R.id.recommended_articles_list;
      AppArticleList recommendedArticlesList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedArticlesList == null) {
        break missingId;
      }

      return new RecommendedArticlesBinding((ConstraintLayout) rootView, articleThumbnailLabel,
          recommendedArticleListSeeMoreButton, recommendedArticlesList);
    }
    // getResourceName returns the full package:type/entry name, so the error shows a readable id
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
