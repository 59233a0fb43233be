/*
 * Wraps the inflated timetable screen layout in an object that holds a typed reference to each
 * view the screen needs, so callers read them as fields instead of repeating lookups. Callers use
 * one of the two inflate methods or call bind on a view that is already inflated; inflate always
 * ends in bind, and bind runs every lookup before the private constructor stores the results. The
 * nested stop summary is wrapped by LayoutStopInfoSmallBinding, so a missing view inside it also
 * fails during this bind. Any missing required view stops binding with a NullPointerException that
 * names that view.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.framework_public_transport.R;
import pl.norririo.treespot.publicTransportCommon.busTime.list.BusHourList;

public final class FragmentTimetableBinding implements ViewBinding {
  /**
   * The same view that bind received; getRoot hands it out, and busLineDetailRootView refers to
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Not a separate child: bind sets it to the root itself, so it is the same instance as rootView.
   */
  @NonNull
  public final ConstraintLayout busLineDetailRootView;

  @NonNull
  public final ImageView icArrow;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final AppBarLayout timetableAppBarLayout;

  @NonNull
  public final CardView timetableBusBackground;

  @NonNull
  public final TextView timetableBusLineName;

  @NonNull
  public final LocationView timetableBusStopInfo;

  @NonNull
  public final AppCompatTextView timetableBusStopName;

  @NonNull
  public final CoordinatorLayout timetableCoordinator;

  @NonNull
  public final BusHourList timetableHoursList;

  @NonNull
  public final TextView timetableInfoText;

  /**
   * Wrapper for the included stop summary rather than a raw view; its own fields give the stop
   * names and dots.
   */
  @NonNull
  public final LayoutStopInfoSmallBinding timetableLayoutStops;

  @NonNull
  public final FloatingActionButton timetableMapButton;

  @NonNull
  public final ProgressBar timetableProgress;

  @NonNull
  public final TabLayout timetableTabLayout;

  @NonNull
  public final CollapsingToolbarLayout timetableToolbarCollapsing;

  private FragmentTimetableBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ConstraintLayout busLineDetailRootView,
      @NonNull ImageView icArrow, @NonNull StatusBarView statusBarBackground,
      @NonNull AppBarLayout timetableAppBarLayout, @NonNull CardView timetableBusBackground,
      @NonNull TextView timetableBusLineName, @NonNull LocationView timetableBusStopInfo,
      @NonNull AppCompatTextView timetableBusStopName,
      @NonNull CoordinatorLayout timetableCoordinator, @NonNull BusHourList timetableHoursList,
      @NonNull TextView timetableInfoText, @NonNull LayoutStopInfoSmallBinding timetableLayoutStops,
      @NonNull FloatingActionButton timetableMapButton, @NonNull ProgressBar timetableProgress,
      @NonNull TabLayout timetableTabLayout,
      @NonNull CollapsingToolbarLayout timetableToolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.busLineDetailRootView = busLineDetailRootView;
    this.icArrow = icArrow;
    this.statusBarBackground = statusBarBackground;
    this.timetableAppBarLayout = timetableAppBarLayout;
    this.timetableBusBackground = timetableBusBackground;
    this.timetableBusLineName = timetableBusLineName;
    this.timetableBusStopInfo = timetableBusStopInfo;
    this.timetableBusStopName = timetableBusStopName;
    this.timetableCoordinator = timetableCoordinator;
    this.timetableHoursList = timetableHoursList;
    this.timetableInfoText = timetableInfoText;
    this.timetableLayoutStops = timetableLayoutStops;
    this.timetableMapButton = timetableMapButton;
    this.timetableProgress = timetableProgress;
    this.timetableTabLayout = timetableTabLayout;
    this.timetableToolbarCollapsing = timetableToolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent is used only to build layout params and the
    // addView below does the attaching. When attachToParent is true, parent must be non-null, or
    // addView is called on null.
    View root = inflater.inflate(R.layout.fragment_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first one that is absent.
   * rootView must be the layout's top ConstraintLayout, because it is cast to that type and any
   * other view type throws ClassCastException.
   */
  @NonNull
  public static FragmentTimetableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break the variable still holds the id that
      // failed. For example, if ic_arrow and timetable_progress are both absent, the exception
      // names ic_arrow because it is checked first.
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // No lookup here: this view is the root itself, so it cannot be missing and needs no id
      // check.
      ConstraintLayout busLineDetailRootView = (ConstraintLayout) rootView;

      id = R.id.ic_arrow;
      ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.timetable_app_bar_layout;
      AppBarLayout timetableAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (timetableAppBarLayout == null) {
        break missingId;
      }

      id = R.id.timetable_bus_background;
      CardView timetableBusBackground = ViewBindings.findChildViewById(rootView, id);
      if (timetableBusBackground == null) {
        break missingId;
      }

      id = R.id.timetable_bus_line_name;
      TextView timetableBusLineName = ViewBindings.findChildViewById(rootView, id);
      if (timetableBusLineName == null) {
        break missingId;
      }

      id = R.id.timetable_bus_stop_info;
      LocationView timetableBusStopInfo = ViewBindings.findChildViewById(rootView, id);
      if (timetableBusStopInfo == null) {
        break missingId;
      }

      id = R.id.timetable_bus_stop_name;
      AppCompatTextView timetableBusStopName = ViewBindings.findChildViewById(rootView, id);
      if (timetableBusStopName == null) {
        break missingId;
      }

      id = R.id.timetable_coordinator;
      CoordinatorLayout timetableCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (timetableCoordinator == null) {
        break missingId;
      }

      id = R.id.timetable_hours_list;
      BusHourList timetableHoursList = ViewBindings.findChildViewById(rootView, id);
      if (timetableHoursList == null) {
        break missingId;
      }

      id = R.id.timetable_info_text;
      TextView timetableInfoText = ViewBindings.findChildViewById(rootView, id);
      if (timetableInfoText == null) {
        break missingId;
      }

      id = R.id.timetable_layout_stops;
      // Found as a plain View because the included layout is wrapped by its own binding below
      // rather than used directly.
      View timetableLayoutStops = ViewBindings.findChildViewById(rootView, id);
      if (timetableLayoutStops == null) {
        break missingId;
      }
      // Runs the nested binding's own checks; a missing dot or stop name there throws from that
      // bind with that view's name, before any later view here is checked.
      LayoutStopInfoSmallBinding binding_timetableLayoutStops = LayoutStopInfoSmallBinding.bind(timetableLayoutStops);

      id = R.id.timetable_map_button;
      FloatingActionButton timetableMapButton = ViewBindings.findChildViewById(rootView, id);
      if (timetableMapButton == null) {
        break missingId;
      }

      id = R.id.timetable_progress;
      ProgressBar timetableProgress = ViewBindings.findChildViewById(rootView, id);
      if (timetableProgress == null) {
        break missingId;
      }

      id = R.id.timetable_tab_layout;
      TabLayout timetableTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (timetableTabLayout == null) {
        break missingId;
      }

      id = R.id.timetable_toolbar_collapsing;
      CollapsingToolbarLayout timetableToolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (timetableToolbarCollapsing == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed both as rootView and as
      // busLineDetailRootView.
      return new FragmentTimetableBinding((ConstraintLayout) rootView, bottomAppBar,
          busLineDetailRootView, icArrow, statusBarBackground, timetableAppBarLayout,
          timetableBusBackground, timetableBusLineName, timetableBusStopInfo, timetableBusStopName,
          timetableCoordinator, timetableHoursList, timetableInfoText, binding_timetableLayoutStops,
          timetableMapButton, timetableProgress, timetableTabLayout, timetableToolbarCollapsing);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message names the absent view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
