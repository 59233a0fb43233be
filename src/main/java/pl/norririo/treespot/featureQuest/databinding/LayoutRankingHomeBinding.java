/*
 * Holds the views of the layout_ranking_home layout, one typed final field per required child. The
 * inflate overloads build the tree and pass its root to bind. bind finds four children by id in a
 * fixed order and calls the private constructor only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first missing id, so a returned binding never has a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureQuest.R;

public final class LayoutRankingHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bestPlayersText;

  @NonNull
  public final MaterialButton fullRanking;

  /**
   * A plain RecyclerView, so any adapter or layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView rankingList;

  @NonNull
  public final ProgressBar rankingLoading;

  private LayoutRankingHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bestPlayersText, @NonNull MaterialButton fullRanking,
      @NonNull RecyclerView rankingList, @NonNull ProgressBar rankingLoading) {
    this.rootView = rootView;
    this.bestPlayersText = bestPlayersText;
    this.fullRanking = fullRanking;
    this.rankingList = rankingList;
    this.rankingLoading = rankingLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRankingHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the inflated root are not turned into layout params,
    // and the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRankingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, and a null parent with
    // attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_ranking_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRankingHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each lookup records its id before searching. For example, if best_players_text and
    // full_ranking exist but ranking_list does not, the break leaves id as R.id.ranking_list and
    // ranking_loading is never searched.
    missingId: {
      id = R.id.best_players_text;
      TextView bestPlayersText = ViewBindings.findChildViewById(rootView, id);
      if (bestPlayersText == null) {
        break missingId;
      }

      id = R.id.full_ranking;
      MaterialButton fullRanking = ViewBindings.findChildViewById(rootView, id);
      if (fullRanking == null) {
        break missingId;
      }

      id = R.id.ranking_list;
      RecyclerView rankingList = ViewBindings.findChildViewById(rootView, id);
      if (rankingList == null) {
        break missingId;
      }

      id = R.id.ranking_loading;
      ProgressBar rankingLoading = ViewBindings.findChildViewById(rootView, id);
      if (rankingLoading == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at the cast.
      return new LayoutRankingHomeBinding((ConstraintLayout) rootView, bestPlayersText, fullRanking,
          rankingList, rankingLoading);
    }
    // Reached only by a break; getResourceName gives the package:type/name form of the id so the
    // message names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
