/*
 * Binds the main map fragment's layout to typed fields. inflate creates the views and passes the
 * root to bind, which looks up each required child by id. The holder is built only when all seven
 * children are found, and a missing one ends in a NullPointerException that names its resource.
 * Callers then reach the map view, the location and sound controls and both zoom buttons through
 * the public final fields, and the ConstraintLayout root through getRoot.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.componentMainMap.R;
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.mapboxEngine.MapboxView;

public final class FragmentMainMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapboxView mapView;

  @NonNull
  public final UserLocationButton navigationStateItemMapCenter;

  @NonNull
  public final ImageView navigationStateItemSound;

  @NonNull
  public final MaterialButton navigationStateLocationText;

  @NonNull
  public final MaterialButton navigationStateSoundText;

  @NonNull
  public final ImageButton zoomInButton;

  @NonNull
  public final ImageButton zoomOutButton;

  /**
   * Private, so an instance only comes from bind, after every child has been found.
   */
  private FragmentMainMapBinding(@NonNull ConstraintLayout rootView, @NonNull MapboxView mapView, @NonNull UserLocationButton navigationStateItemMapCenter, @NonNull ImageView navigationStateItemSound, @NonNull MaterialButton navigationStateLocationText, @NonNull MaterialButton navigationStateSoundText, @NonNull ImageButton zoomInButton, @NonNull ImageButton zoomOutButton) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.navigationStateItemMapCenter = navigationStateItemMapCenter;
    this.navigationStateItemSound = navigationStateItemSound;
    this.navigationStateLocationText = navigationStateLocationText;
    this.navigationStateSoundText = navigationStateSoundText;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, so bind receives the layout's own root rather than the
    // parent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_main_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapBinding bind(@NonNull View rootView) {
    // Holds the id looked up last, so after a break it names the first child that was not found.
    int id;
    // Each failed lookup breaks out of this block, which skips the construction and goes straight
    // to the exception below.
    missingId: {
      id = R.id.map_view;
      MapboxView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.navigation_state_item_map_center;
      UserLocationButton navigationStateItemMapCenter = ViewBindings.findChildViewById(rootView, id);
      if (navigationStateItemMapCenter == null) {
        break missingId;
      }

      id = R.id.navigation_state_item_sound;
      ImageView navigationStateItemSound = ViewBindings.findChildViewById(rootView, id);
      if (navigationStateItemSound == null) {
        break missingId;
      }

      id = R.id.navigation_state_location_text;
      MaterialButton navigationStateLocationText = ViewBindings.findChildViewById(rootView, id);
      if (navigationStateLocationText == null) {
        break missingId;
      }

      id = R.id.navigation_state_sound_text;
      MaterialButton navigationStateSoundText = ViewBindings.findChildViewById(rootView, id);
      if (navigationStateSoundText == null) {
        break missingId;
      }

      id = R.id.zoom_in_button;
      ImageButton zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoom_out_button;
      ImageButton zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // ConstraintLayout, or a ClassCastException follows.
      return new FragmentMainMapBinding((ConstraintLayout) rootView, mapView, navigationStateItemMapCenter, navigationStateItemSound, navigationStateLocationText, navigationStateSoundText, zoomInButton, zoomOutButton);
    }
    // getResourceName turns the int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
