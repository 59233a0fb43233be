package pl.norririo.library.navigationViewLibrary.databinding;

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

import pl.norririo.library.navigationViewLibrary.R;

/**
 * Typed references to the four views of the off-route notice, each found once by id.
 */
public final class LayoutNavigationOutOfRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView outOfRouteImageCurrent;

  @NonNull
  public final TextView outOfRouteInfoDistance;

  @NonNull
  public final ImageView outOfRouteItemImageAhead;

  @NonNull
  public final TextView outOfRouteText;

  /**
   * Private, so instances come only from inflate or bind, after every view has been found.
   */
  private LayoutNavigationOutOfRouteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView outOfRouteImageCurrent, @NonNull TextView outOfRouteInfoDistance, @NonNull ImageView outOfRouteItemImageAhead, @NonNull TextView outOfRouteText) {
    this.rootView = rootView;
    this.outOfRouteImageCurrent = outOfRouteImageCurrent;
    this.outOfRouteInfoDistance = outOfRouteInfoDistance;
    this.outOfRouteItemImageAhead = outOfRouteItemImageAhead;
    this.outOfRouteText = outOfRouteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationOutOfRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationOutOfRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout root itself; when attaching, addView below
    // does it.
    View root = inflater.inflate(R.layout.layout_navigation_out_of_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationOutOfRouteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break jumps past the constructor to the error, with id naming the lookup that failed.
    missingId: {
      // Lookups run in this order, so only the first missing view is reported even when several
      // are absent.
      id = R.id.out_of_route_image_current;
      ImageView outOfRouteImageCurrent = ViewBindings.findChildViewById(rootView, id);
      if (outOfRouteImageCurrent == null) {
        break missingId;
      }

      id = R.id.out_of_route_info_distance;
      TextView outOfRouteInfoDistance = ViewBindings.findChildViewById(rootView, id);
      if (outOfRouteInfoDistance == null) {
        break missingId;
      }

      id = R.id.out_of_route_item_image_ahead;
      ImageView outOfRouteItemImageAhead = ViewBindings.findChildViewById(rootView, id);
      if (outOfRouteItemImageAhead == null) {
        break missingId;
      }

      id = R.id.out_of_route_text;
      TextView outOfRouteText = ViewBindings.findChildViewById(rootView, id);
      if (outOfRouteText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this throws ClassCastException.
      return new LayoutNavigationOutOfRouteBinding((ConstraintLayout) rootView, outOfRouteImageCurrent, outOfRouteInfoDistance, outOfRouteItemImageAhead, outOfRouteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
