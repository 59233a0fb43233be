/*
 * Binds the fragment_user_ranking layout, whose root must be a ConstraintLayout, to typed fields.
 * Two of the fields wrap included layouts in their own bindings, so binding this layout also binds
 * them. inflate hands the inflated root to bind, which either constructs the binding or throws
 * naming the first required view it could not find.
 */
package pl.norririo.treespot.featureUser.databinding;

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

import pl.norririo.treespot.featureUser.R;
import pl.norririo.treespot.featureUser.databinding.LayoutEmptyRankingBinding;
import pl.norririo.treespot.featureUser.databinding.UserRankingBinding;

public final class FragmentUserRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoText;

  /**
   * A nested binding of an included layout, not a plain view; the included layout's children are
   * reached through it.
   */
  @NonNull
  public final LayoutEmptyRankingBinding layoutEmptyRanking;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rankingList;

  @NonNull
  public final MaterialButton tryAgain;

  @NonNull
  public final UserRankingBinding userRanking;

  /**
   * Called only by bind, once every view, including both nested bindings, is ready.
   */
  private FragmentUserRankingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView infoText, @NonNull LayoutEmptyRankingBinding layoutEmptyRanking, @NonNull ProgressBar progress, @NonNull RecyclerView rankingList, @NonNull MaterialButton tryAgain, @NonNull UserRankingBinding userRanking) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.layoutEmptyRanking = layoutEmptyRanking;
    this.progress = progress;
    this.rankingList = rankingList;
    this.tryAgain = tryAgain;
    this.userRanking = userRanking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_ranking, parent, false);
    // A true attachToParent needs a non-null parent, since the view is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserRankingBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means a lookup failed, and id then names the missing view for the
    // message below.
    missingId: {
      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.layout_empty_ranking;
      // Looked up as a plain View first, so a missing include is reported under its own id before
      // its binding is built.
      View layoutEmptyRankingRaw = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyRankingRaw == null) {
        break missingId;
      }
      LayoutEmptyRankingBinding layoutEmptyRanking = LayoutEmptyRankingBinding.bind(layoutEmptyRankingRaw);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ranking_list;
      RecyclerView rankingList = ViewBindings.findChildViewById(rootView, id);
      if (rankingList == null) {
        break missingId;
      }

      id = R.id.try_again;
      MaterialButton tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.user_ranking;
      // Same two-step handling as the empty ranking include: check the raw view, then wrap it.
      View userRankingRaw = ViewBindings.findChildViewById(rootView, id);
      if (userRankingRaw == null) {
        break missingId;
      }
      UserRankingBinding userRanking = UserRankingBinding.bind(userRankingRaw);

      // The cast fails if the layout's root is not a ConstraintLayout.
      return new FragmentUserRankingBinding((ConstraintLayout) rootView, infoText, layoutEmptyRanking, progress, rankingList, tryAgain, userRanking);
    }
    // getResourceName gives the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
