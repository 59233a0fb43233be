/*
 * Binds the row_location_info layout: a distance arrow image and a distance text inside a
 * ConstraintLayout root. The inflate methods inflate the layout and hand the root to bind. bind
 * finds the two children by id and throws, naming the first one missing. The root itself serves as
 * locationRootLayout, so it is never looked up.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.R;

public final class RowLocationInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemDistanceArrow;

  @NonNull
  public final TextView itemDistanceText;

  /**
   * The same object as the root; bind assigns the cast root view to both fields.
   */
  @NonNull
  public final ConstraintLayout locationRootLayout;

  private RowLocationInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemDistanceArrow, @NonNull TextView itemDistanceText, @NonNull ConstraintLayout locationRootLayout) {
    this.rootView = rootView;
    this.itemDistanceArrow = itemDistanceArrow;
    this.itemDistanceText = itemDistanceText;
    this.locationRootLayout = locationRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the row's own root comes back. It is added to
    // the parent below when requested.
    View root = inflater.inflate(R.layout.row_location_info, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLocationInfoBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.item_distance_arrow;
      ImageView itemDistanceArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemDistanceArrow == null) {
        break missingId;
      }

      id = R.id.item_distance_text;
      TextView itemDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (itemDistanceText == null) {
        break missingId;
      }

      // This view is the root itself, not a child, so it is cast rather than searched for and
      // cannot be missing. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout locationRootLayout = (ConstraintLayout) rootView;

      // The root is passed twice, once as rootView and once as locationRootLayout.
      return new RowLocationInfoBinding((ConstraintLayout) rootView, itemDistanceArrow, itemDistanceText, locationRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
