/*
 * Gives typed access to the views of the connection-detail screen, so callers never look them up
 * by id. inflate builds the tree from R.layout.fragment_connection_detail and passes its root to
 * bind. bind finds each required child in a fixed order, wraps the stop-info subtree in a
 * LayoutStopInfoBinding and hands everything to the private constructor. All fields are final and
 * set once, so an instance holds every view; a layout lacking any of them makes bind throw rather
 * than return a partial binding.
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
import pl.norririo.treespot.publicTransportCommon.busConnections.BusNodeList;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class FragmentConnectionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BusNodeList busNodeList;

  @NonNull
  public final AppBarLayout connectionDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout connectionDetailCoordinator;

  @NonNull
  public final ProgressBar connectionDetailProgress;

  @NonNull
  public final ConstraintLayout connectionDetailRootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final StatusBarView statusBarBackground;

  /**
   * Holds a nested binding rather than a plain view, so the stop-info children are reached through
   * its own fields.
   */
  @NonNull
  public final LayoutStopInfoBinding stopsLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private FragmentConnectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull BusNodeList busNodeList,
      @NonNull AppBarLayout connectionDetailAppBarLayout,
      @NonNull CoordinatorLayout connectionDetailCoordinator,
      @NonNull ProgressBar connectionDetailProgress,
      @NonNull ConstraintLayout connectionDetailRootView, @NonNull TextView infoText,
      @NonNull StatusBarView statusBarBackground, @NonNull LayoutStopInfoBinding stopsLayout,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busNodeList = busNodeList;
    this.connectionDetailAppBarLayout = connectionDetailAppBarLayout;
    this.connectionDetailCoordinator = connectionDetailCoordinator;
    this.connectionDetailProgress = connectionDetailProgress;
    this.connectionDetailRootView = connectionDetailRootView;
    this.infoText = infoText;
    this.statusBarBackground = statusBarBackground;
    this.stopsLayout = stopsLayout;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved; attachToRoot stays
    // false and attaching happens below, so the root is added at most once. If attachToParent is
    // true and parent is null, addView is called on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_connection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionDetailBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still held in id.
    int id;
    // The lookups run in this order, so when several ids are missing the exception names the
    // first: with both bus_node_list and info_text absent, the message reports bus_node_list.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bus_node_list;
      BusNodeList busNodeList = ViewBindings.findChildViewById(rootView, id);
      if (busNodeList == null) {
        break missingId;
      }

      id = R.id.connection_detail_app_bar_layout;
      AppBarLayout connectionDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.connection_detail_coordinator;
      CoordinatorLayout connectionDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (connectionDetailCoordinator == null) {
        break missingId;
      }

      id = R.id.connection_detail_progress;
      ProgressBar connectionDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (connectionDetailProgress == null) {
        break missingId;
      }

      // This field is the root itself, cast rather than looked up. A root that is not a
      // ConstraintLayout throws ClassCastException here, before info_text and the later ids are
      // checked.
      ConstraintLayout connectionDetailRootView = (ConstraintLayout) rootView;

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.stops_layout;
      View stopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopsLayout == null) {
        break missingId;
      }
      // The stop-info subtree is bound at this point, so anything LayoutStopInfoBinding.bind
      // throws surfaces before toolbar_collapsing is checked.
      LayoutStopInfoBinding binding_stopsLayout = LayoutStopInfoBinding.bind(stopsLayout);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      return new FragmentConnectionDetailBinding((ConstraintLayout) rootView, bottomAppBar,
          busNodeList, connectionDetailAppBarLayout, connectionDetailCoordinator,
          connectionDetailProgress, connectionDetailRootView, infoText, statusBarBackground,
          binding_stopsLayout, toolbarCollapsing);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // turns it into a full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
