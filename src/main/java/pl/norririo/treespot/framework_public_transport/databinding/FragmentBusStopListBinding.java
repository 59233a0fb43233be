/*
 * Binds the bus stop list screen's layout, fragment_bus_stop_list, to typed references. inflate
 * creates the view tree and forwards it to bind, which resolves nine required children by id in a
 * fixed order. bind wraps those children, with the root, in an immutable holder. Callers that
 * already have an inflated root may call bind directly and get the same checks. The first absent
 * id aborts the remaining lookups and is reported by resource name in a NullPointerException, so a
 * returned holder never contains null references.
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

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.framework_public_transport.R;
import pl.norririo.treespot.publicTransportCommon.busStop.BusStopList;

public final class FragmentBusStopListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind sets it to the root it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView busStopInfoText;

  @NonNull
  public final BusStopList busStopList;

  @NonNull
  public final FloatingActionButton busStopListMapButton;

  @NonNull
  public final ProgressBar busStopProgress;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView sortByText;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Reachable only through bind. busStopInfoText and sortByText share the TextView type, so their
   * order must match the call in bind, since a swap would still compile.
   */
  private FragmentBusStopListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView busStopInfoText,
      @NonNull BusStopList busStopList, @NonNull FloatingActionButton busStopListMapButton,
      @NonNull ProgressBar busStopProgress, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView sortByText, @NonNull StatusBarView statusBarBackground,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busStopInfoText = busStopInfoText;
    this.busStopList = busStopList;
    this.busStopListMapButton = busStopListMapButton;
    this.busStopProgress = busStopProgress;
    this.coordinatorLayout = coordinatorLayout;
    this.sortByText = sortByText;
    this.statusBarBackground = statusBarBackground;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusStopListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root has no container layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusStopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false here so the flag below controls attaching; passing parent still gives
    // the root layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_bus_stop_list, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusStopListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break keeps in id the identifier of the first view not found, and
    // later lookups are skipped.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bus_stop_info_text;
      TextView busStopInfoText = ViewBindings.findChildViewById(rootView, id);
      if (busStopInfoText == null) {
        break missingId;
      }

      id = R.id.bus_stop_list;
      // The lookup result is cast to the variable's type at assignment. A view under bus_stop_list
      // of another class throws ClassCastException instead of taking the missing-id path.
      BusStopList busStopList = ViewBindings.findChildViewById(rootView, id);
      if (busStopList == null) {
        break missingId;
      }

      id = R.id.bus_stop_list_map_button;
      FloatingActionButton busStopListMapButton = ViewBindings.findChildViewById(rootView, id);
      if (busStopListMapButton == null) {
        break missingId;
      }

      id = R.id.bus_stop_progress;
      ProgressBar busStopProgress = ViewBindings.findChildViewById(rootView, id);
      if (busStopProgress == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.sort_by_text;
      TextView sortByText = ViewBindings.findChildViewById(rootView, id);
      if (sortByText == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The last check. Reaching the return below means all nine lookups found their views.
      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and any other type throws ClassCastException.
      // This happens only after all lookups succeed.
      return new FragmentBusStopListBinding((ConstraintLayout) rootView, bottomAppBar,
          busStopInfoText, busStopList, busStopListMapButton, busStopProgress, coordinatorLayout,
          sortByText, statusBarBackground, toolbarCollapsing);
    }
    // For example, if both sort_by_text and toolbar_collapsing are absent, sort_by_text is named,
    // because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
