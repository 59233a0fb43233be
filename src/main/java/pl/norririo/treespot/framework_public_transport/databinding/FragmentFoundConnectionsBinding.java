/*
 * Gives typed access to the views of the found-connections screen, including a BusConnectionList,
 * the app-bar and collapsing-toolbar parts, a progress bar, day and hour texts and a nested
 * stop-info binding. inflate builds the tree from R.layout.fragment_found_connections and passes
 * the root to bind. bind finds each required child in a fixed order and passes them all to the
 * private constructor. The fields are final and assigned once, so an instance always carries every
 * view; if any is missing, bind throws instead of returning.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.framework_public_transport.R;
import pl.norririo.treespot.publicTransportCommon.busConnections.BusConnectionList;

/**
 * Created only through bind, or through inflate which ends in bind, because the constructor is
 * private.
 */
public final class FragmentFoundConnectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BusConnectionList busConnectionList;

  @NonNull
  public final AppBarLayout foundConnectionsAppBarLayout;

  @NonNull
  public final CoordinatorLayout foundConnectionsCoordinator;

  @NonNull
  public final ProgressBar foundConnectionsProgress;

  /**
   * The same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout foundConnectionsRootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView searchDay;

  @NonNull
  public final TextView searchHour;

  @NonNull
  public final StatusBarView statusBarBackground;

  /**
   * A nested LayoutStopInfoBinding, not a plain view, so the stop-info children are read through
   * it.
   */
  @NonNull
  public final LayoutStopInfoBinding stopInfo;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private FragmentFoundConnectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull BusConnectionList busConnectionList,
      @NonNull AppBarLayout foundConnectionsAppBarLayout,
      @NonNull CoordinatorLayout foundConnectionsCoordinator,
      @NonNull ProgressBar foundConnectionsProgress,
      @NonNull ConstraintLayout foundConnectionsRootView, @NonNull TextView infoText,
      @NonNull TextView searchDay, @NonNull TextView searchHour,
      @NonNull StatusBarView statusBarBackground, @NonNull LayoutStopInfoBinding stopInfo,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busConnectionList = busConnectionList;
    this.foundConnectionsAppBarLayout = foundConnectionsAppBarLayout;
    this.foundConnectionsCoordinator = foundConnectionsCoordinator;
    this.foundConnectionsProgress = foundConnectionsProgress;
    this.foundConnectionsRootView = foundConnectionsRootView;
    this.infoText = infoText;
    this.searchDay = searchDay;
    this.searchHour = searchHour;
    this.statusBarBackground = statusBarBackground;
    this.stopInfo = stopInfo;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoundConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root carries no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoundConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params while attachToRoot stays false, so the root
    // is added at most once below. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_found_connections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoundConnectionsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still held in id.
    int id;
    // Lookups stop at the first null, so the order sets what the message reports: with
    // found_connections_progress and search_hour both absent, it names found_connections_progress.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bus_connection_list;
      BusConnectionList busConnectionList = ViewBindings.findChildViewById(rootView, id);
      if (busConnectionList == null) {
        break missingId;
      }

      id = R.id.found_connections_app_bar_layout;
      AppBarLayout foundConnectionsAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (foundConnectionsAppBarLayout == null) {
        break missingId;
      }

      id = R.id.found_connections_coordinator;
      CoordinatorLayout foundConnectionsCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (foundConnectionsCoordinator == null) {
        break missingId;
      }

      id = R.id.found_connections_progress;
      ProgressBar foundConnectionsProgress = ViewBindings.findChildViewById(rootView, id);
      if (foundConnectionsProgress == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the sequence, so a root that is not a
      // ConstraintLayout throws ClassCastException even when info_text or a later id is also
      // missing.
      ConstraintLayout foundConnectionsRootView = (ConstraintLayout) rootView;

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.search_day;
      TextView searchDay = ViewBindings.findChildViewById(rootView, id);
      if (searchDay == null) {
        break missingId;
      }

      id = R.id.search_hour;
      TextView searchHour = ViewBindings.findChildViewById(rootView, id);
      if (searchHour == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.stop_info;
      View stopInfo = ViewBindings.findChildViewById(rootView, id);
      if (stopInfo == null) {
        break missingId;
      }
      // Bound before toolbar_collapsing is checked, so an exception from
      // LayoutStopInfoBinding.bind comes ahead of a missing toolbar.
      LayoutStopInfoBinding binding_stopInfo = LayoutStopInfoBinding.bind(stopInfo);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as foundConnectionsRootView, so both fields
      // refer to one view.
      return new FragmentFoundConnectionsBinding((ConstraintLayout) rootView, bottomAppBar,
          busConnectionList, foundConnectionsAppBarLayout, foundConnectionsCoordinator,
          foundConnectionsProgress, foundConnectionsRootView, infoText, searchDay, searchHour,
          statusBarBackground, binding_stopInfo, toolbarCollapsing);
    }
    // Reached only through a break, with id naming the failed lookup; getResourceName gives its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
