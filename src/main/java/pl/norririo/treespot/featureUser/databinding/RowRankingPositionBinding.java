/*
 * Holds typed references to a ranking row: a ConstraintLayout root with letter, position, score
 * and user-name TextViews. inflate creates the row from its layout and then calls bind. bind can
 * also wrap a view inflated elsewhere, as long as it has the same ids. Lookups run in field order
 * and stop at the first absent child, which raises a NullPointerException naming that id.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureUser.R;

public final class RowRankingPositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView letter;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView userName;

  private RowRankingPositionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView letter, @NonNull TextView position, @NonNull TextView score, @NonNull TextView userName) {
    this.rootView = rootView;
    this.letter = letter;
    this.position = position;
    this.score = score;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRankingPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRankingPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row view rather than the parent. This keeps the
    // ConstraintLayout cast in bind valid, and any attach is done afterwards with addView.
    View root = inflater.inflate(R.layout.row_ranking_position, parent, false);
    // attachToParent true with a null parent fails in addView, so callers pass a parent whenever
    // they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRankingPositionBinding bind(@NonNull View rootView) {
    int id;
    // Checks run letter, position, score, user_name. If both score and user_name are missing, only
    // score is reported, because the block is left at the first null.
    missingId: {
      id = R.id.letter;
      TextView letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // All four children were found here. The root must also be a ConstraintLayout, otherwise the
      // cast throws.
      return new RowRankingPositionBinding((ConstraintLayout) rootView, letter, position, score, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
