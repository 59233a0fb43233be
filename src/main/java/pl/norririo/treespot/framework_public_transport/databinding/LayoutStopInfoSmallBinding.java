/*
 * Holds typed references to the small stop summary: the first and last stop names and the three
 * dots shown with them. It is built either by its own inflate methods or, when the summary is
 * included in the timetable screen, by FragmentTimetableBinding.bind passing the included view to
 * bind here. bind checks every required view before it constructs, so an instance never holds a
 * null field.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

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

import pl.norririo.treespot.framework_public_transport.R;

public final class LayoutStopInfoSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomDot;

  @NonNull
  public final TextView firstStopName;

  @NonNull
  public final TextView lastStopName;

  @NonNull
  public final ImageView middleDot;

  @NonNull
  public final ImageView topDot;

  private LayoutStopInfoSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomDot, @NonNull TextView firstStopName, @NonNull TextView lastStopName,
      @NonNull ImageView middleDot, @NonNull ImageView topDot) {
    this.rootView = rootView;
    this.bottomDot = bottomDot;
    this.firstStopName = firstStopName;
    this.lastStopName = lastStopName;
    this.middleDot = middleDot;
    this.topDot = topDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStopInfoSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStopInfoSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the screen binding, the parent only supplies layout params and addView does the
    // attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_stop_info_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must itself be a ConstraintLayout, since a successful bind casts it and
   * stores it as the root.
   */
  @NonNull
  public static LayoutStopInfoSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order bottom dot, first name, last name, middle dot, top dot, and the
      // first absent one is the one reported.
      id = R.id.bottom_dot;
      ImageView bottomDot = ViewBindings.findChildViewById(rootView, id);
      if (bottomDot == null) {
        break missingId;
      }

      id = R.id.first_stop_name;
      TextView firstStopName = ViewBindings.findChildViewById(rootView, id);
      if (firstStopName == null) {
        break missingId;
      }

      id = R.id.last_stop_name;
      TextView lastStopName = ViewBindings.findChildViewById(rootView, id);
      if (lastStopName == null) {
        break missingId;
      }

      id = R.id.middle_dot;
      ImageView middleDot = ViewBindings.findChildViewById(rootView, id);
      if (middleDot == null) {
        break missingId;
      }

      id = R.id.top_dot;
      ImageView topDot = ViewBindings.findChildViewById(rootView, id);
      if (topDot == null) {
        break missingId;
      }

      return new LayoutStopInfoSmallBinding((ConstraintLayout) rootView, bottomDot, firstStopName,
          lastStopName, middleDot, topDot);
    }
    // Uses the same message form as the other bindings, naming the absent view by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
