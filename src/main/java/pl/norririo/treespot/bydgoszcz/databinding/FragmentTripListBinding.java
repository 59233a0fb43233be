/*
 * Holds typed references to the views of the fragment_trip_list layout. The root is a
 * CoordinatorLayout; the six children are a bottom app bar, an empty-list text, a collapsing
 * filter view, a map button, the trip list and a status bar view. The inflate methods inflate the
 * layout and pass the root to bind. bind looks the children up one by one in that order and
 * creates the binding once every one is found. At the first absent child it throws
 * NullPointerException, naming that child's resource.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.commonModel.model.trip.AppTripList;
import pl.norririo.treespot.commonUi.CollapsingFilterView;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;

public final class FragmentTripListBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the given root to CoordinatorLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final CollapsingFilterView filterView;

  @NonNull
  public final FloatingActionButton openMap;

  @NonNull
  public final AppTripList recyclerView;

  @NonNull
  public final StatusBarView statusBarBackground;

  /**
   * Reached only from bind, after each of the six views has been checked for null.
   */
  private FragmentTripListBinding(@NonNull CoordinatorLayout rootView, @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList, @NonNull CollapsingFilterView filterView, @NonNull FloatingActionButton openMap, @NonNull AppTripList recyclerView, @NonNull StatusBarView statusBarBackground) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.filterView = filterView;
    this.openMap = openMap;
    this.recyclerView = recyclerView;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflated root itself is returned. It is then
    // attached below only when asked, and bind never receives the parent by mistake.
    View root = inflater.inflate(R.layout.fragment_trip_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order. A break skips the return, so the code after the block sees
    // id as the first child missing, e.g. R.id.filter_view when the bar and text exist but the
    // filter view does not.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.filter_view;
      CollapsingFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.open_map;
      FloatingActionButton openMap = ViewBindings.findChildViewById(rootView, id);
      if (openMap == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      AppTripList recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a CoordinatorLayout.
      return new FragmentTripListBinding((CoordinatorLayout) rootView, bottomAppBar, emptyList, filterView, openMap, recyclerView, statusBarBackground);
    }
    // Converts the numeric id to its package:type/name resource name so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
