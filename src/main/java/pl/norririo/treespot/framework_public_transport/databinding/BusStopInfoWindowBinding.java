/*
 * Binds the bus stop info window layout: a constraint layout root holding one required text view
 * for the stop name. The inflate methods create the tree and delegate to bind. If the text view is
 * absent, bind throws a NullPointerException that names the missing id.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.framework_public_transport.R;

public final class BusStopInfoWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView busStopName;

  private BusStopInfoWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView busStopName) {
    this.rootView = rootView;
    this.busStopName = busStopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusStopInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusStopInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater derive the root's layout
    // parameters. The explicit addView then attaches only when asked, so a null parent combined
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.bus_stop_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusStopInfoWindowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bus_stop_name;
      TextView busStopName = ViewBindings.findChildViewById(rootView, id);
      if (busStopName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Passing bind a view of another
      // type raises ClassCastException here, after the child lookup has already succeeded.
      return new BusStopInfoWindowBinding((ConstraintLayout) rootView, busStopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
