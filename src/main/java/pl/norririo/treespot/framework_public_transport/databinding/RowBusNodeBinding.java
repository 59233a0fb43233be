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

/**
 * A view binding class generated for layout file: R.layout.row_bus_node
 *
 * Binding usage:
 *
 * RowBusNodeBinding binding = RowBusNodeBinding.inflate(layoutInflater);
 */
public final class RowBusNodeBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final ConstraintLayout rootView;

  /**
   * Field name: arriveTime.
   */
  @NonNull
  public final TextView arriveTime;

  /**
   * Field name: busLineLayout.
   */
  @NonNull
  public final RowNodeBinding busLineLayout;

  /**
   * Field name: departureTime.
   */
  @NonNull
  public final TextView departureTime;

  /**
   * Field name: dots.
   */
  @NonNull
  public final ImageView dots;

  /**
   * Field name: firstStopName.
   */
  @NonNull
  public final TextView firstStopName;

  /**
   * Field name: icArrowFirstStop.
   */
  @NonNull
  public final ImageView icArrowFirstStop;

  /**
   * Field name: icArrowLastStop.
   */
  @NonNull
  public final ImageView icArrowLastStop;

  /**
   * Field name: lastStopName.
   */
  @NonNull
  public final TextView lastStopName;

  /**
   * Field name: totalTime.
   */
  @NonNull
  public final TextView totalTime;

  private RowBusNodeBinding(ConstraintLayout rootView, TextView arriveTime,
      RowNodeBinding busLineLayout, TextView departureTime, ImageView dots, TextView firstStopName,
      ImageView icArrowFirstStop, ImageView icArrowLastStop, TextView lastStopName,
      TextView totalTime) {
    this.rootView = rootView;
    this.arriveTime = arriveTime;
    this.busLineLayout = busLineLayout;
    this.departureTime = departureTime;
    this.dots = dots;
    this.firstStopName = firstStopName;
    this.icArrowFirstStop = icArrowFirstStop;
    this.icArrowLastStop = icArrowLastStop;
    this.lastStopName = lastStopName;
    this.totalTime = totalTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view of this binding. The view will <em>not</em> be attached to a parent view.
   */
  @NonNull
  public static RowBusNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view of this binding and, if {@code attachToParent} is set, adds it to
   * {@code parent}.
   */
  @NonNull
  public static RowBusNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.row_bus_node, parent, false);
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
  public static RowBusNodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrive_time;
      TextView arriveTime = ViewBindings.findChildViewById(rootView, id);
      if (arriveTime == null) {
        break missingId;
      }

      id = R.id.bus_line_layout;
      View busLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (busLineLayout == null) {
        break missingId;
      }
      RowNodeBinding binding_busLineLayout = RowNodeBinding.bind(busLineLayout);

      id = R.id.departure_time;
      TextView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.dots;
      ImageView dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.first_stop_name;
      TextView firstStopName = ViewBindings.findChildViewById(rootView, id);
      if (firstStopName == null) {
        break missingId;
      }

      id = R.id.ic_arrow_first_stop;
      ImageView icArrowFirstStop = ViewBindings.findChildViewById(rootView, id);
      if (icArrowFirstStop == null) {
        break missingId;
      }

      id = R.id.ic_arrow_last_stop;
      ImageView icArrowLastStop = ViewBindings.findChildViewById(rootView, id);
      if (icArrowLastStop == null) {
        break missingId;
      }

      id = R.id.last_stop_name;
      TextView lastStopName = ViewBindings.findChildViewById(rootView, id);
      if (lastStopName == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      return new RowBusNodeBinding((ConstraintLayout) rootView, arriveTime, binding_busLineLayout,
          departureTime, dots, firstStopName, icArrowFirstStop, icArrowLastStop, lastStopName,
          totalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
