/*
 * Binds one row_search_result view tree: bind finds the icon, name and subtitle views under a
 * ConstraintLayout root and exposes them as final fields, while the inflate overloads create the
 * tree first and pass it to bind. A missing id stops the lookups and raises a NullPointerException
 * naming that id.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.componentMainMap.R;
import pl.norririo.treespot.commonUi.CategoryImageView;

public final class RowSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryImageView rowSearchResultIcon;

  @NonNull
  public final TextView rowSearchResultName;

  @NonNull
  public final TextView rowSearchResultSubtitle;

  private RowSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryImageView rowSearchResultIcon, @NonNull TextView rowSearchResultName,
      @NonNull TextView rowSearchResultSubtitle) {
    this.rootView = rootView;
    this.rowSearchResultIcon = rowSearchResultIcon;
    this.rowSearchResultName = rowSearchResultName;
    this.rowSearchResultSubtitle = rowSearchResultSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row root itself, which bind needs; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.row_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchResultBinding bind(@NonNull View rootView) {
    // Lookups run icon, name, subtitle, and id keeps the last one tried, so a missing subtitle
    // with the other two present reports row_search_result_subtitle.
    int id;
    missingId: {
      id = R.id.row_search_result_icon;
      // The view with this id must be a CategoryImageView, or the generic assignment throws
      // ClassCastException.
      CategoryImageView rowSearchResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowSearchResultIcon == null) {
        break missingId;
      }

      id = R.id.row_search_result_name;
      TextView rowSearchResultName = ViewBindings.findChildViewById(rootView, id);
      if (rowSearchResultName == null) {
        break missingId;
      }

      id = R.id.row_search_result_subtitle;
      TextView rowSearchResultSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowSearchResultSubtitle == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast fails if the row root is not a
      // ConstraintLayout.
      return new RowSearchResultBinding((ConstraintLayout) rootView, rowSearchResultIcon,
          rowSearchResultName, rowSearchResultSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
