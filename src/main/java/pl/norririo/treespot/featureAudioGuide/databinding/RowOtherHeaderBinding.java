/*
 * Wraps the row_other_header layout, whose root view is itself the ConstraintLayout exposed as
 * rowLayout. Both inflate overloads funnel into bind, which casts the root and builds the holder.
 */
package pl.norririo.treespot.featureAudioGuide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureAudioGuide.R;

public final class RowOtherHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rowLayout;

  private RowOtherHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rowLayout) {
    this.rootView = rootView;
    this.rowLayout = rowLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOtherHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOtherHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand, so the root returned is the row, not the
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_other_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOtherHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException if the root is not a ConstraintLayout; rootView and
    // rowLayout then reference the same view.
    ConstraintLayout rowLayout = (ConstraintLayout) rootView;

    return new RowOtherHeaderBinding((ConstraintLayout) rootView, rowLayout);
  }
}
