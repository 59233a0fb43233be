/*
 * Holds the views of the fragment_ranking layout in one object, so callers reach each child
 * through a typed final field instead of repeated lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds the eight required children by id and only then calls
 * the private constructor. bind can also be called directly on a tree that is already inflated. A
 * missing child makes bind throw, so every public field is set once and is non-null for the life
 * of the object.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.featureQuest.R;
import pl.norririo.treespot.featureQuest.ranking.model.UserRankingList;
import pl.norririo.treespot.featureQuest.ranking.view.UserRankingView;

public final class FragmentRankingBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; typed ConstraintLayout
   * because bind casts the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final UserRankingList rankingList;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  @NonNull
  public final MaterialButton tryAgain;

  @NonNull
  public final UserRankingView userRanking;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private FragmentRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView infoText, @NonNull ProgressBar progress,
      @NonNull UserRankingList rankingList, @NonNull StatusBarView statusBarBackground,
      @NonNull CollapsingToolbarLayout toolbarCollapsing, @NonNull MaterialButton tryAgain,
      @NonNull UserRankingView userRanking) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.infoText = infoText;
    this.progress = progress;
    this.rankingList = rankingList;
    this.statusBarBackground = statusBarBackground;
    this.toolbarCollapsing = toolbarCollapsing;
    this.tryAgain = tryAgain;
    this.userRanking = userRanking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done below, and bind always runs on the new root. If attachToParent is true and the parent
    // is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and each stores its id before searching. For example, if
    // bottom_app_bar is present and info_text is absent, the block exits with id equal to
    // R.id.info_text and no later lookup runs.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ranking_list;
      UserRankingList rankingList = ViewBindings.findChildViewById(rootView, id);
      if (rankingList == null) {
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

      id = R.id.try_again;
      MaterialButton tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.user_ranking;
      UserRankingView userRanking = ViewBindings.findChildViewById(rootView, id);
      if (userRanking == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentRankingBinding((ConstraintLayout) rootView, bottomAppBar, infoText,
          progress, rankingList, statusBarBackground, toolbarCollapsing, tryAgain, userRanking);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/name
    // form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
