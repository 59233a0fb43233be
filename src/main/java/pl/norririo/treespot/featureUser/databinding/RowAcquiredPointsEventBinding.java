/*
 * Holds typed references to the three TextViews of an acquired-points row, under a LinearLayout
 * root. inflate builds the row from its layout and hands the root to bind, which looks up the
 * description, id and points views in that order. bind returns a holder only when all three are
 * found. Otherwise it throws, naming the first id that failed.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureUser.R;

public final class RowAcquiredPointsEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowDescription;

  @NonNull
  public final TextView rowId;

  @NonNull
  public final TextView rowPoints;

  private RowAcquiredPointsEventBinding(@NonNull LinearLayout rootView, @NonNull TextView rowDescription, @NonNull TextView rowId, @NonNull TextView rowPoints) {
    this.rootView = rootView;
    this.rowDescription = rowDescription;
    this.rowId = rowId;
    this.rowPoints = rowPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAcquiredPointsEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAcquiredPointsEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflated row itself is returned, not the parent. The row is added to the
    // parent afterwards only when attachToParent is set, and parent must then be non-null.
    View root = inflater.inflate(R.layout.row_acquired_points_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAcquiredPointsEventBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break leaves id set to the view that was
    // missing. For example, if row_id is absent, the message names row_id even though
    // row_description was found.
    missingId: {
      id = R.id.row_description;
      TextView rowDescription = ViewBindings.findChildViewById(rootView, id);
      if (rowDescription == null) {
        break missingId;
      }

      id = R.id.row_id;
      TextView rowId = ViewBindings.findChildViewById(rootView, id);
      if (rowId == null) {
        break missingId;
      }

      id = R.id.row_points;
      TextView rowPoints = ViewBindings.findChildViewById(rootView, id);
      if (rowPoints == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RowAcquiredPointsEventBinding((LinearLayout) rootView, rowDescription, rowId, rowPoints);
    }
    // getResourceName turns the numeric id into its resource name, which makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
