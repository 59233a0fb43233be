/*
 * Holds typed references to the views of one bus connection row: the arrive hour, departure, total
 * and wait time texts with a time unit, a dots image and a BusNodeList. A row is created through
 * inflate or by calling bind on an existing row view. bind checks all eight child views before the
 * private constructor stores them. A missing view stops binding with a NullPointerException that
 * names it, so a built instance has no null fields.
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
import pl.norririo.treespot.publicTransportCommon.busConnections.BusNodeList;

public final class RowBusConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arriveHour;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final ImageView dots;

  /**
   * Looked up and stored as found; nothing in this class sets it up.
   */
  @NonNull
  public final BusNodeList nodes;

  @NonNull
  public final TextView timeUnit;

  @NonNull
  public final TextView toDeparture;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView waitTime;

  private RowBusConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arriveHour, @NonNull TextView departureTime, @NonNull ImageView dots,
      @NonNull BusNodeList nodes, @NonNull TextView timeUnit, @NonNull TextView toDeparture,
      @NonNull TextView totalTime, @NonNull TextView waitTime) {
    this.rootView = rootView;
    this.arriveHour = arriveHour;
    this.departureTime = departureTime;
    this.dots = dots;
    this.nodes = nodes;
    this.timeUnit = timeUnit;
    this.toDeparture = toDeparture;
    this.totalTime = totalTime;
    this.waitTime = waitTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBusConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the row's root are not applied; the
    // three-argument form, given the list container as parent, keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBusConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the row is added with
    // addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.row_bus_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs the row's root view, which must be a ConstraintLayout because it is cast on success;
   * binding the same view again returns a new wrapper over the same views.
   */
  @NonNull
  public static RowBusConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id that was not found;
      // with arrive_hour present but departure_time absent, the message names departure_time.
      id = R.id.arrive_hour;
      TextView arriveHour = ViewBindings.findChildViewById(rootView, id);
      if (arriveHour == null) {
        break missingId;
      }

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

      id = R.id.nodes;
      BusNodeList nodes = ViewBindings.findChildViewById(rootView, id);
      if (nodes == null) {
        break missingId;
      }

      id = R.id.time_unit;
      TextView timeUnit = ViewBindings.findChildViewById(rootView, id);
      if (timeUnit == null) {
        break missingId;
      }

      id = R.id.to_departure;
      TextView toDeparture = ViewBindings.findChildViewById(rootView, id);
      if (toDeparture == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.wait_time;
      TextView waitTime = ViewBindings.findChildViewById(rootView, id);
      if (waitTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views.
      return new RowBusConnectionBinding((ConstraintLayout) rootView, arriveHour, departureTime,
          dots, nodes, timeUnit, toDeparture, totalTime, waitTime);
    }
    // Turns the failed id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
