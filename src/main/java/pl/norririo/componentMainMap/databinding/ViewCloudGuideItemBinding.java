/*
 * Binds the cloud layout shown for a guide item: a FrameLayout root holding an image, a name text
 * and four material buttons. inflate builds the layout from R.layout.view_cloud_guide_item and
 * hands its root to bind. bind looks each child up by id and keeps it in a final field, and it can
 * also be used alone on a view that is already inflated. Callers reach the root through getRoot
 * and the children through the public fields.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.componentMainMap.R;

public final class ViewCloudGuideItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton findRouteAddStopButton;

  @NonNull
  public final MaterialButton googleMapsButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final MaterialButton navigateButton;

  private ViewCloudGuideItemBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton findRouteAddStopButton, @NonNull MaterialButton googleMapsButton, @NonNull ImageView image, @NonNull MaterialButton moreButton, @NonNull TextView name, @NonNull MaterialButton navigateButton) {
    this.rootView = rootView;
    this.findRouteAddStopButton = findRouteAddStopButton;
    this.googleMapsButton = googleMapsButton;
    this.image = image;
    this.moreButton = moreButton;
    this.name = name;
    this.navigateButton = navigateButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloudGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloudGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false, so the inflater can make layout params for
    // it without attaching the view. Attaching, when asked, is done by addView below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_cloud_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudGuideItemBinding bind(@NonNull View rootView) {
    // id keeps the id of the last lookup. When a child is missing, the block is left by break and
    // the exception names that first missing id; the ids after it are not checked.
    int id;
    missingId: {
      id = R.id.find_route_add_stop_button;
      MaterialButton findRouteAddStopButton = ViewBindings.findChildViewById(rootView, id);
      if (findRouteAddStopButton == null) {
        break missingId;
      }

      id = R.id.google_maps_button;
      MaterialButton googleMapsButton = ViewBindings.findChildViewById(rootView, id);
      if (googleMapsButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more_button;
      MaterialButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.navigate_button;
      MaterialButton navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      // All six children were found. The root is cast to FrameLayout, so a root of any other type
      // fails here with a ClassCastException.
      return new ViewCloudGuideItemBinding((FrameLayout) rootView, findRouteAddStopButton, googleMapsButton, image, moreButton, name, navigateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
