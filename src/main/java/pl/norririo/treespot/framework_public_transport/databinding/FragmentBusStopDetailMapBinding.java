/*
 * Binds the bus stop map layout, fragment_bus_stop_detail_map, whose root must be a
 * ConstraintLayout containing one required MapboxView with id map_view. inflate creates the tree
 * and calls bind. bind either returns a holder with both references or throws a
 * NullPointerException naming map_view.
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

import pl.norririo.mapboxEngine.MapboxView;
import pl.norririo.treespot.framework_public_transport.R;

public final class FragmentBusStopDetailMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapboxView mapView;

  private FragmentBusStopDetailMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MapboxView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusStopDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusStopDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bus_stop_detail_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusStopDetailMapBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean map_view was absent, so the error message
    // always names that id.
    missingId: {
      id = R.id.map_view;
      MapboxView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentBusStopDetailMapBinding((ConstraintLayout) rootView, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
