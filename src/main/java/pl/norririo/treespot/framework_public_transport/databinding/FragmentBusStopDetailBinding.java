/*
 * Binds the bus stop detail screen's layout, fragment_bus_stop_detail, to typed references.
 * inflate creates the view tree and passes it to bind. bind resolves nineteen required children by
 * id and also stores the root itself under a second field name. The resulting holder is immutable,
 * and its public fields and getRoot are how callers reach these views. Lookups run in a fixed
 * order and stop at the first missing view, which bind reports by resource name in a
 * NullPointerException, so no holder is returned with a null field.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.framework_public_transport.R;
import pl.norririo.treespot.publicTransportCommon.busDirection.BusDirectionGroupList;

public final class FragmentBusStopDetailBinding implements ViewBinding {
  /**
   * Holds the same object as busStopDetailRootView; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BusDirectionGroupList busDirectionList;

  @NonNull
  public final CoordinatorLayout busStopDetailCoordinator;

  @NonNull
  public final LocationView busStopDetailLocationInfo;

  @NonNull
  public final FloatingActionButton busStopDetailMapButton;

  @NonNull
  public final AppCompatTextView busStopDetailName;

  @NonNull
  public final ProgressBar busStopDetailProgress;

  /**
   * Not looked up among the children: bind fills it with the root it was given, so this field and
   * getRoot refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout busStopDetailRootView;

  @NonNull
  public final AppBarLayout connectionDetailAppBarLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * A separate FrameLayout from mapContainer, with its own id; bind checks each one independently.
   */
  @NonNull
  public final FrameLayout mapContainerButton;

  @NonNull
  public final MaterialButton navigateBusStop;

  @NonNull
  public final AppPlaceList nearbyPlaces;

  @NonNull
  public final TextView nearbyPlacesLabel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton setEndPoint;

  @NonNull
  public final MaterialButton setStartPoint;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Argument order must match the call at the end of bind. Several parameters share a type, so a
   * swapped argument would still compile: three MaterialButtons, two FrameLayouts, two TextViews
   * and two ConstraintLayouts.
   */
  private FragmentBusStopDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull BusDirectionGroupList busDirectionList,
      @NonNull CoordinatorLayout busStopDetailCoordinator,
      @NonNull LocationView busStopDetailLocationInfo,
      @NonNull FloatingActionButton busStopDetailMapButton,
      @NonNull AppCompatTextView busStopDetailName, @NonNull ProgressBar busStopDetailProgress,
      @NonNull ConstraintLayout busStopDetailRootView,
      @NonNull AppBarLayout connectionDetailAppBarLayout, @NonNull TextView infoText,
      @NonNull FrameLayout mapContainer, @NonNull FrameLayout mapContainerButton,
      @NonNull MaterialButton navigateBusStop, @NonNull AppPlaceList nearbyPlaces,
      @NonNull TextView nearbyPlacesLabel, @NonNull ScrollView scrollView,
      @NonNull MaterialButton setEndPoint, @NonNull MaterialButton setStartPoint,
      @NonNull StatusBarView statusBarBackground,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busDirectionList = busDirectionList;
    this.busStopDetailCoordinator = busStopDetailCoordinator;
    this.busStopDetailLocationInfo = busStopDetailLocationInfo;
    this.busStopDetailMapButton = busStopDetailMapButton;
    this.busStopDetailName = busStopDetailName;
    this.busStopDetailProgress = busStopDetailProgress;
    this.busStopDetailRootView = busStopDetailRootView;
    this.connectionDetailAppBarLayout = connectionDetailAppBarLayout;
    this.infoText = infoText;
    this.mapContainer = mapContainer;
    this.mapContainerButton = mapContainerButton;
    this.navigateBusStop = navigateBusStop;
    this.nearbyPlaces = nearbyPlaces;
    this.nearbyPlacesLabel = nearbyPlacesLabel;
    this.scrollView = scrollView;
    this.setEndPoint = setEndPoint;
    this.setStartPoint = setStartPoint;
    this.statusBarBackground = statusBarBackground;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusStopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusStopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root's layout params for that container, while
    // attach stays false so the explicit addView below is the only place the root is attached.
    View root = inflater.inflate(R.layout.fragment_bus_stop_detail, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusStopDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break carries the failing id out of this block to
    // the error path. Later lookups never run once one fails.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // The variable's type fixes the expected view class. If a view with this id exists but is
      // not a BusDirectionGroupList, the assignment throws ClassCastException rather than
      // reporting the id as missing.
      id = R.id.bus_direction_list;
      BusDirectionGroupList busDirectionList = ViewBindings.findChildViewById(rootView, id);
      if (busDirectionList == null) {
        break missingId;
      }

      id = R.id.bus_stop_detail_coordinator;
      CoordinatorLayout busStopDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (busStopDetailCoordinator == null) {
        break missingId;
      }

      id = R.id.bus_stop_detail_location_info;
      LocationView busStopDetailLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (busStopDetailLocationInfo == null) {
        break missingId;
      }

      id = R.id.bus_stop_detail_map_button;
      FloatingActionButton busStopDetailMapButton = ViewBindings.findChildViewById(rootView, id);
      if (busStopDetailMapButton == null) {
        break missingId;
      }

      id = R.id.bus_stop_detail_name;
      AppCompatTextView busStopDetailName = ViewBindings.findChildViewById(rootView, id);
      if (busStopDetailName == null) {
        break missingId;
      }

      id = R.id.bus_stop_detail_progress;
      ProgressBar busStopDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (busStopDetailProgress == null) {
        break missingId;
      }

      // The root doubles as this field, with no lookup, so id is left unchanged. Because the cast
      // happens mid-sequence, a root that is not a ConstraintLayout throws ClassCastException
      // here, before the remaining twelve ids are checked.
      ConstraintLayout busStopDetailRootView = (ConstraintLayout) rootView;

      id = R.id.connection_detail_app_bar_layout;
      AppBarLayout connectionDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // Needs an id distinct from map_container. A layout that defines only one of the two stops
      // at whichever is absent.
      id = R.id.map_container_button;
      FrameLayout mapContainerButton = ViewBindings.findChildViewById(rootView, id);
      if (mapContainerButton == null) {
        break missingId;
      }

      id = R.id.navigate_bus_stop;
      MaterialButton navigateBusStop = ViewBindings.findChildViewById(rootView, id);
      if (navigateBusStop == null) {
        break missingId;
      }

      // AppPlaceList comes from a separate common model package, yet it is resolved like any other
      // child, and a wrong class under this id fails at the assignment.
      id = R.id.nearby_places;
      AppPlaceList nearbyPlaces = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPlaces == null) {
        break missingId;
      }

      id = R.id.nearby_places_label;
      TextView nearbyPlacesLabel = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPlacesLabel == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.set_end_point;
      MaterialButton setEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (setEndPoint == null) {
        break missingId;
      }

      id = R.id.set_start_point;
      MaterialButton setStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (setStartPoint == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The last check. Passing it means all nineteen lookups succeeded and every constructor
      // argument below is non-null.
      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // rootView and busStopDetailRootView receive the same object, so both fields and getRoot
      // stay interchangeable.
      return new FragmentBusStopDetailBinding((ConstraintLayout) rootView, bottomAppBar,
          busDirectionList, busStopDetailCoordinator, busStopDetailLocationInfo,
          busStopDetailMapButton, busStopDetailName, busStopDetailProgress, busStopDetailRootView,
          connectionDetailAppBarLayout, infoText, mapContainer, mapContainerButton,
          navigateBusStop, nearbyPlaces, nearbyPlacesLabel, scrollView, setEndPoint, setStartPoint,
          statusBarBackground, toolbarCollapsing);
    }
    // The resource name of the first absent id goes into the message. For example, a layout
    // missing both info_text and scroll_view reports info_text, because it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
