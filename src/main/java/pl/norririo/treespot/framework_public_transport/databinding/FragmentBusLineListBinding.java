/*
 * Binds the bus line list screen's layout to typed references. inflate builds the view tree from
 * the fragment_bus_line_list layout and hands it to bind. bind looks up six required child views
 * by id and wraps them, with the root, in one immutable holder. A caller either calls inflate, or
 * calls bind directly when it already has the inflated root, so both paths go through the same
 * checks. If any required view is absent, bind throws instead of returning a partly filled holder.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.framework_public_transport.R;
import pl.norririo.treespot.publicTransportCommon.busLine.list.BusLineItemList;

public final class FragmentBusLineListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same object bind received,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView busLineInfoText;

  @NonNull
  public final BusLineItemList busLineList;

  @NonNull
  public final ProgressBar busLineProgress;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final StatusBarView statusBarBackground;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentBusLineListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView busLineInfoText,
      @NonNull BusLineItemList busLineList, @NonNull ProgressBar busLineProgress,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busLineInfoText = busLineInfoText;
    this.busLineList = busLineList;
    this.busLineProgress = busLineProgress;
    this.coordinatorLayout = coordinatorLayout;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusLineListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusLineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false lets the inflater build layout params for
    // parent, while the check below decides whether to add the root, so it is added at most once.
    View root = inflater.inflate(R.layout.fragment_bus_line_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusLineListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching. When a break leaves this block, id still
    // holds the id of the first view that was not found. Lookups run in the order listed, and
    // those after a failure are skipped.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bus_line_info_text;
      TextView busLineInfoText = ViewBindings.findChildViewById(rootView, id);
      if (busLineInfoText == null) {
        break missingId;
      }

      id = R.id.bus_line_list;
      BusLineItemList busLineList = ViewBindings.findChildViewById(rootView, id);
      if (busLineList == null) {
        break missingId;
      }

      id = R.id.bus_line_progress;
      ProgressBar busLineProgress = ViewBindings.findChildViewById(rootView, id);
      if (busLineProgress == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new FragmentBusLineListBinding((ConstraintLayout) rootView, bottomAppBar,
          busLineInfoText, busLineList, busLineProgress, coordinatorLayout, statusBarBackground);
    }
    // Reached only through a break. For example, a layout lacking both bus_line_progress and
    // coordinator_layout reports bus_line_progress, because that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
