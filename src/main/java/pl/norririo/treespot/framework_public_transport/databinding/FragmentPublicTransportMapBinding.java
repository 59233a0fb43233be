/*
 * Gives typed access to the map screen's three views, the map, a user-location button and a
 * navigate button, all held under a ConstraintLayout root. inflate builds the tree from
 * R.layout.fragment_public_transport_map and passes it to bind. bind checks each view before the
 * constructor runs, so a returned binding never has a null field.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.mapboxEngine.MapboxView;
import pl.norririo.treespot.framework_public_transport.R;

public final class FragmentPublicTransportMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserLocationButton locationButton;

  @NonNull
  public final MapboxView mapView;

  @NonNull
  public final MaterialButton navigate;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentPublicTransportMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserLocationButton locationButton, @NonNull MapboxView mapView,
      @NonNull MaterialButton navigate) {
    this.rootView = rootView;
    this.locationButton = locationButton;
    this.mapView = mapView;
    this.navigate = navigate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicTransportMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicTransportMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params; attachToRoot stays false so addView attaches once.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_public_transport_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicTransportMapBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still held in id.
    int id;
    // The checks run location_button, then map_view, then navigate; if map_view and navigate are
    // both absent, the message names map_view.
    missingId: {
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

      id = R.id.navigate;
      MaterialButton navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root of another type throws
      // ClassCastException here.
      return new FragmentPublicTransportMapBinding((ConstraintLayout) rootView, locationButton,
          mapView, navigate);
    }
    // Reached only through a break, so id holds the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
