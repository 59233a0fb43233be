package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.framework_public_transport.R;

/**
 * A view binding class generated for layout file: R.layout.row_bus_stop
 *
 * Binding usage:
 *
 * RowBusStopBinding binding = RowBusStopBinding.inflate(layoutInflater);
 */
public final class RowBusStopBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final CardView rootView;

  /**
   * Field name: busStopName.
   */
  @NonNull
  public final TextView busStopName;

  /**
   * Field name: itemLocationInfo.
   */
  @NonNull
  public final LocationView itemLocationInfo;

  private RowBusStopBinding(CardView rootView, TextView busStopName,
      LocationView itemLocationInfo) {
    this.rootView = rootView;
    this.busStopName = busStopName;
    this.itemLocationInfo = itemLocationInfo;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates the view of this binding. The view will <em>not</em> be attached to a parent view.
   */
  @NonNull
  public static RowBusStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view of this binding and, if {@code attachToParent} is set, adds it to
   * {@code parent}.
   */
  @NonNull
  public static RowBusStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.row_bus_stop, parent, false);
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
  public static RowBusStopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bus_stop_name;
      TextView busStopName = ViewBindings.findChildViewById(rootView, id);
      if (busStopName == null) {
        break missingId;
      }

      id = R.id.item_location_info;
      LocationView itemLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationInfo == null) {
        break missingId;
      }

      return new RowBusStopBinding((CardView) rootView, busStopName, itemLocationInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
