/*
 * Typed access to the views of the fragment_navigation_direction layout. inflate turns the layout
 * into views, and bind looks up its ten required children under the root and wraps them together
 * with the root. After that, a caller reads the public final fields instead of calling
 * findViewById. Every field is non-null once an instance exists, because bind throws rather than
 * build an object with a missing view, and the private constructor leaves bind as the only way to
 * create one.
 */
package pl.norririo.library.navigationViewLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.library.navigationViewLibrary.R;
import pl.norririo.mapboxEngine.MapboxView;

public final class FragmentNavigationDirectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView elevationDownText;

  @NonNull
  public final TextView elevationUpText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final UserLocationButton locationButton;

  @NonNull
  public final MapboxView mapView;

  @NonNull
  public final MaterialButton reverseTrip;

  @NonNull
  public final MaterialButton startNavigation;

  @NonNull
  public final LinearLayout stats;

  private FragmentNavigationDirectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView distanceText, @NonNull TextView durationText, @NonNull TextView elevationDownText, @NonNull TextView elevationUpText, @NonNull TextView headerText, @NonNull UserLocationButton locationButton, @NonNull MapboxView mapView, @NonNull MaterialButton reverseTrip, @NonNull MaterialButton startNavigation, @NonNull LinearLayout stats) {
    this.rootView = rootView;
    this.distanceText = distanceText;
    this.durationText = durationText;
    this.elevationDownText = elevationDownText;
    this.elevationUpText = elevationUpText;
    this.headerText = headerText;
    this.locationButton = locationButton;
    this.mapView = mapView;
    this.reverseTrip = reverseTrip;
    this.startNavigation = startNavigation;
    this.stats = stats;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no LayoutParams from a parent, so the
    // caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When a parent is given, it only supplies LayoutParams for
    // the root, and attaching, if asked for, happens in a separate step.
    View root = inflater.inflate(R.layout.fragment_navigation_direction, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationDirectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // naming the first missing view. For example, if distance_text exists but duration_text does
    // not, the block stops there, the message names duration_text, and later views go unchecked.
    missingId: {
      id = R.id.distance_text;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.elevation_down_text;
      TextView elevationDownText = ViewBindings.findChildViewById(rootView, id);
      if (elevationDownText == null) {
        break missingId;
      }

      id = R.id.elevation_up_text;
      TextView elevationUpText = ViewBindings.findChildViewById(rootView, id);
      if (elevationUpText == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.location_button;
      UserLocationButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapboxView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.reverse_trip;
      MaterialButton reverseTrip = ViewBindings.findChildViewById(rootView, id);
      if (reverseTrip == null) {
        break missingId;
      }

      id = R.id.start_navigation;
      MaterialButton startNavigation = ViewBindings.findChildViewById(rootView, id);
      if (startNavigation == null) {
        break missingId;
      }

      id = R.id.stats;
      LinearLayout stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new FragmentNavigationDirectionBinding((ConstraintLayout) rootView, distanceText, durationText, elevationDownText, elevationUpText, headerText, locationButton, mapView, reverseTrip, startNavigation, stats);
    }
    // getResourceName yields the package:type/entry form, so the exception message shows the full
    // id name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
