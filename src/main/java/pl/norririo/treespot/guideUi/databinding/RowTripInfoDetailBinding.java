/*
 * Binds the row_trip_info_detail layout: a LinearLayout root holding SecondaryCardTextView
 * children for a trip's difficulty, duration and length. inflate builds the view tree and passes
 * it to bind, which looks each child up by id and wraps the root and the three children in one
 * holder. A missing child makes bind throw, so every binding it returns holds all three views.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.textView.SecondaryCardTextView;
import pl.norririo.treespot.guideUi.R;

public final class RowTripInfoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SecondaryCardTextView tripDifficulty;

  @NonNull
  public final SecondaryCardTextView tripDuration;

  @NonNull
  public final SecondaryCardTextView tripLength;

  private RowTripInfoDetailBinding(@NonNull LinearLayout rootView, @NonNull SecondaryCardTextView tripDifficulty, @NonNull SecondaryCardTextView tripDuration, @NonNull SecondaryCardTextView tripLength) {
    this.rootView = rootView;
    this.tripDifficulty = tripDifficulty;
    this.tripDuration = tripDuration;
    this.tripLength = tripLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTripInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTripInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only supplies layout params; attaching
    // happens separately, and with attachToParent true the parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.row_trip_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTripInfoDetailBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The lookups run in a fixed order and stop at the first null. For example, in a layout
    // without trip_duration, trip_length is never searched and the exception names trip_duration.
    missingId: {
      id = R.id.trip_difficulty;
      SecondaryCardTextView tripDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tripDifficulty == null) {
        break missingId;
      }

      id = R.id.trip_duration;
      SecondaryCardTextView tripDuration = ViewBindings.findChildViewById(rootView, id);
      if (tripDuration == null) {
        break missingId;
      }

      id = R.id.trip_length;
      SecondaryCardTextView tripLength = ViewBindings.findChildViewById(rootView, id);
      if (tripLength == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new RowTripInfoDetailBinding((LinearLayout) rootView, tripDifficulty, tripDuration, tripLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
