/*
 * Binds the fragment_main_map_filter layout to typed fields for its confirm button, its two labels
 * and its root. Both inflate overloads end in bind. bind finds each required child by ID and
 * either returns a complete binding or throws, so no instance holds a missing view.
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

import com.google.android.material.button.MaterialButton;

import pl.norririo.componentMainMap.R;

public final class FragmentMainMapFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * This is the same object as the root view, because bind casts the root itself instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout mapRoot;

  @NonNull
  public final TextView placeLabel;

  @NonNull
  public final TextView tripLabel;

  private FragmentMainMapFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull ConstraintLayout mapRoot,
      @NonNull TextView placeLabel, @NonNull TextView tripLabel) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.mapRoot = mapRoot;
    this.placeLabel = placeLabel;
    this.tripLabel = tripLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params. The
    // attaching is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_map_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, not with the
      // missing-view error below.
      ConstraintLayout mapRoot = (ConstraintLayout) rootView;

      id = R.id.place_label;
      TextView placeLabel = ViewBindings.findChildViewById(rootView, id);
      if (placeLabel == null) {
        break missingId;
      }

      id = R.id.trip_label;
      TextView tripLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripLabel == null) {
        break missingId;
      }

      return new FragmentMainMapFilterBinding((ConstraintLayout) rootView, confirmButton, mapRoot,
          placeLabel, tripLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
