package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.framework_public_transport.R;

/**
 * A view binding class generated for layout file: R.layout.row_bus_stop_with_distance
 *
 * Binding usage:
 *
 * RowBusStopWithDistanceBinding binding = RowBusStopWithDistanceBinding.inflate(layoutInflater);
 */
public final class RowBusStopWithDistanceBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final MaterialCardView rootView;

  /**
   * Field name: busLinesContainer.
   */
  @NonNull
  public final GridLayout busLinesContainer;

  /**
   * Field name: busStopName.
   */
  @NonNull
  public final TextView busStopName;

  /**
   * Field name: icStops.
   */
  @NonNull
  public final ImageView icStops;

  /**
   * Field name: itemLocationInfo.
   */
  @NonNull
  public final LocationView itemLocationInfo;

  private RowBusStopWithDistanceBinding(MaterialCardView rootView, GridLayout busLinesContainer,
      TextView busStopName, ImageView icStops, LocationView itemLocationInfo) {
    this.rootView = rootView;
    this.busLinesContainer = busLinesContainer;
    this.busStopName = busStopName;
    this.icStops = icStops;
    this.itemLocationInfo = itemLocationInfo;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates the view of this binding. The view will <em>not</em> be attached to a parent view.
   */
  @NonNull
  public static RowBusStopWithDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view of this binding and, if {@code attachToParent} is set, adds it to
   * {@code parent}.
   */
  @NonNull
  public static RowBusStopWithDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.row_bus_stop_with_distance, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the view of {@code rootView} to this class.
   *
   * @param rootView the already inflated view to bind to this binding.
   * @return a new instance of this binding class.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static RowBusStopWithDistanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bus_lines_container;
      GridLayout busLinesContainer = ViewBindings.findChildViewById(rootView, id);
      if (busLinesContainer == null) {
        break missingId;
      }

      id = R.id.bus_stop_name;
      TextView busStopName = ViewBindings.findChildViewById(rootView, id);
      if (busStopName == null) {
        break missingId;
      }

      id = R.id.ic_stops;
      ImageView icStops = ViewBindings.findChildViewById(rootView, id);
      if (icStops == null) {
        break missingId;
      }

      id = R.id.item_location_info;
      LocationView itemLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationInfo == null) {
        break missingId;
      }

      return new RowBusStopWithDistanceBinding((MaterialCardView) rootView, busLinesContainer,
          busStopName, icStops, itemLocationInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
