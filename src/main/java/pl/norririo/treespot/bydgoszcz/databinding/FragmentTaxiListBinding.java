/*
 * View binding for the taxi list layout. It inflates the layout and holds typed references to the
 * coordinator root and the five child views the screen needs. Both inflate overloads delegate to
 * bind. bind looks each child up in a fixed order and either builds the binding or throws an
 * exception naming the first id it could not find.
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

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.commonUi.statusBar.StatusBarView;

public final class FragmentTaxiListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final StatusBarView statusBarBackground;

  @NonNull
  public final TextView taxiEmptyList;

  @NonNull
  public final AppPlaceList taxiListRecyclerView;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentTaxiListBinding(@NonNull CoordinatorLayout rootView, @NonNull BottomAppBar bottomAppBar, @NonNull StatusBarView statusBarBackground, @NonNull TextView taxiEmptyList, @NonNull AppPlaceList taxiListRecyclerView, @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.statusBarBackground = statusBarBackground;
    this.taxiEmptyList = taxiEmptyList;
    this.taxiListRecyclerView = taxiListRecyclerView;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaxiListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaxiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the root is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_taxi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaxiListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, and id then names it. For example, a layout that has
    // the app bar and status bar background but lacks the empty-list text fails with the
    // taxi_empty_list resource name, and the later views are never looked up.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.taxi_empty_list;
      TextView taxiEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (taxiEmptyList == null) {
        break missingId;
      }

      id = R.id.taxi_list_recycler_view;
      AppPlaceList taxiListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (taxiListRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is cast to the coordinator layout
      // type.
      return new FragmentTaxiListBinding((CoordinatorLayout) rootView, bottomAppBar, statusBarBackground, taxiEmptyList, taxiListRecyclerView, toolbarCollapsing);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
