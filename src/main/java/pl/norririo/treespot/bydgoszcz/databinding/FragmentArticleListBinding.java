/*
 * Binds the article-list screen's layout to typed view references. Either inflate variant inflates
 * the layout without attaching it, optionally adds the root to the parent, then passes the root to
 * bind. bind looks up six child views by ID and builds the holder, which keeps the root and those
 * views as final fields set once at construction. Callers use getRoot() for the screen's view and
 * the public fields for its parts.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.commonModel.model.article.AppArticleList;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;

/**
 * Instances come only from bind, through the private constructor, so every field is non-null once
 * an object exists.
 */
public final class FragmentArticleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appBarTitle;

  @NonNull
  public final AppArticleList articleListRecyclerView;

  @NonNull
  public final TextView articlesEmptyList;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private FragmentArticleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appBarTitle, @NonNull AppArticleList articleListRecyclerView,
      @NonNull TextView articlesEmptyList, @NonNull BottomAppBar bottomAppBar,
      @NonNull StatusBarView statusBarBackground,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.appBarTitle = appBarTitle;
    this.articleListRecyclerView = articleListRecyclerView;
    this.articlesEmptyList = articlesEmptyList;
    this.bottomAppBar = bottomAppBar;
    this.statusBarBackground = statusBarBackground;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to supply layout params for the root, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent for layout params while leaving attachment to addView, so the
    // inflater returns the inflated root rather than the parent and bind always searches from the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and the first null result breaks out with
    // id still naming that view. For example, if app_bar_title is found but
    // article_list_recycler_view is not, the exception names the recycler view's ID and the later
    // four views are never searched.
    missingId: {
      id = R.id.app_bar_title;
      TextView appBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appBarTitle == null) {
        break missingId;
      }

      id = R.id.article_list_recycler_view;
      AppArticleList articleListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleListRecyclerView == null) {
        break missingId;
      }

      id = R.id.articles_empty_list;
      TextView articlesEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (articlesEmptyList == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the root itself to be a
      // ConstraintLayout, and any other root type throws ClassCastException here.
      return new FragmentArticleListBinding((ConstraintLayout) rootView, appBarTitle,
          articleListRecyclerView, articlesEmptyList, bottomAppBar, statusBarBackground,
          toolbarCollapsing);
    }
    // Converts the numeric ID to its resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
