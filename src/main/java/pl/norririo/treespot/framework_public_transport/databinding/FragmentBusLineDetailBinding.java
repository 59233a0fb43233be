/*
 * Binds the bus line detail fragment layout, a constraint root containing a coordinator with a
 * collapsing app bar, a bottom app bar, a floating map button, progress and info views, a
 * BusStopList and an included stop info layout. Inflate builds the tree and bind resolves twelve
 * children by id in a fixed order. The root itself is taken by a cast instead of a lookup. The
 * included layout is bound in turn by LayoutStopInfoSmallBinding, so callers reach its contents
 * through a nested binding. Any missing child stops bind with a NullPointerException that names
 * that id. Otherwise the constructor stores all thirteen public references.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.framework_public_transport.R;
import pl.norririo.treespot.publicTransportCommon.busStop.BusStopList;

public final class FragmentBusLineDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final CardView busBackground;

  @NonNull
  public final AppBarLayout busLineDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout busLineDetailCoordinator;

  @NonNull
  public final TextView busLineDetailInfoText;

  @NonNull
  public final FloatingActionButton busLineDetailMapButton;

  @NonNull
  public final ProgressBar busLineDetailProgress;

  @NonNull
  public final ConstraintLayout busLineDetailRootView;

  @NonNull
  public final TextView busLineName;

  @NonNull
  public final BusStopList busStopList;

  /**
   * Holds a nested binding rather than a View, so the included layout's children are reached as
   * layoutStops fields, and its root through the nested binding's own accessor.
   */
  @NonNull
  public final LayoutStopInfoSmallBinding layoutStops;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private FragmentBusLineDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull CardView busBackground,
      @NonNull AppBarLayout busLineDetailAppBarLayout,
      @NonNull CoordinatorLayout busLineDetailCoordinator, @NonNull TextView busLineDetailInfoText,
      @NonNull FloatingActionButton busLineDetailMapButton,
      @NonNull ProgressBar busLineDetailProgress,
      @NonNull ConstraintLayout busLineDetailRootView, @NonNull TextView busLineName,
      @NonNull BusStopList busStopList, @NonNull LayoutStopInfoSmallBinding layoutStops,
      @NonNull StatusBarView statusBarBackground,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busBackground = busBackground;
    this.busLineDetailAppBarLayout = busLineDetailAppBarLayout;
    this.busLineDetailCoordinator = busLineDetailCoordinator;
    this.busLineDetailInfoText = busLineDetailInfoText;
    this.busLineDetailMapButton = busLineDetailMapButton;
    this.busLineDetailProgress = busLineDetailProgress;
    this.busLineDetailRootView = busLineDetailRootView;
    this.busLineName = busLineName;
    this.busStopList = busStopList;
    this.layoutStops = layoutStops;
    this.statusBarBackground = statusBarBackground;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusLineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusLineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation. Attaching happens below and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bus_line_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusLineDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // The first null lookup ends the block with id still set to that view's id. For example, if
    // bus_background and bus_line_name are both missing, the exception names bus_background and
    // the remaining lookups do not run. findChildViewById calls findViewById on each child of the
    // root, so views nested deep inside the coordinator or app bar are still found.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bus_background;
      CardView busBackground = ViewBindings.findChildViewById(rootView, id);
      if (busBackground == null) {
        break missingId;
      }

      id = R.id.bus_line_detail_app_bar_layout;
      AppBarLayout busLineDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (busLineDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.bus_line_detail_coordinator;
      CoordinatorLayout busLineDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (busLineDetailCoordinator == null) {
        break missingId;
      }

      id = R.id.bus_line_detail_info_text;
      TextView busLineDetailInfoText = ViewBindings.findChildViewById(rootView, id);
      if (busLineDetailInfoText == null) {
        break missingId;
      }

      id = R.id.bus_line_detail_map_button;
      FloatingActionButton busLineDetailMapButton = ViewBindings.findChildViewById(rootView, id);
      if (busLineDetailMapButton == null) {
        break missingId;
      }

      id = R.id.bus_line_detail_progress;
      ProgressBar busLineDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (busLineDetailProgress == null) {
        break missingId;
      }

      // The root backs busLineDetailRootView, so it is cast rather than searched for, since
      // findChildViewById never returns the root itself. This cast runs after seven successful
      // lookups: a wrong root type is reported as ClassCastException only when those seven views
      // exist, and otherwise the missing-id exception comes first.
      ConstraintLayout busLineDetailRootView = (ConstraintLayout) rootView;

      id = R.id.bus_line_name;
      TextView busLineName = ViewBindings.findChildViewById(rootView, id);
      if (busLineName == null) {
        break missingId;
      }

      id = R.id.bus_stop_list;
      BusStopList busStopList = ViewBindings.findChildViewById(rootView, id);
      if (busStopList == null) {
        break missingId;
      }

      id = R.id.layout_stops;
      // The included layout is fetched as a plain View because its binding type is not a View and
      // cannot be returned by the lookup.
      View layoutStops = ViewBindings.findChildViewById(rootView, id);
      if (layoutStops == null) {
        break missingId;
      }
      // The nested bind runs before status_bar_background and toolbar_collapsing are checked. Any
      // exception it throws leaves this method directly, without passing through the missing-id
      // handling below.
      LayoutStopInfoSmallBinding layoutStopsBinding = LayoutStopInfoSmallBinding.bind(layoutStops);

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The same root object is passed
      // twice, as rootView and as busLineDetailRootView, so getRoot and that field always return
      // the same view.
      return new FragmentBusLineDetailBinding((ConstraintLayout) rootView, bottomAppBar,
          busBackground, busLineDetailAppBarLayout, busLineDetailCoordinator,
          busLineDetailInfoText, busLineDetailMapButton, busLineDetailProgress,
          busLineDetailRootView, busLineName, busStopList, layoutStopsBinding, statusBarBackground,
          toolbarCollapsing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
