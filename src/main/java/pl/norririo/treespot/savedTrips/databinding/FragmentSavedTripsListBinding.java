/*
 * Gives typed access to the views of the fragment_saved_trips_list layout. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up every required child by id below
 * that root and builds the binding only when all of them are found. The tip area is bound again
 * through ViewSavedTripsTipBinding, so its close button is required as well. A missing view stops
 * binding with a NullPointerException that names the resource, and a root that is not a
 * CoordinatorLayout fails the cast.
 */
package pl.norririo.treespot.savedTrips.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;

import pl.norririo.library.lists.recyclerView.BaseRecyclerView;
import pl.norririo.treespot.commonModel.model.RouteInformation;
import pl.norririo.treespot.savedTrips.R;
import pl.norririo.treespot.savedTrips.databinding.ViewSavedTripsTipBinding;

public final class FragmentSavedTripsListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final MaterialButton linkToMap;

  @NonNull
  public final BaseRecyclerView<RouteInformation> recyclerView;

  @NonNull
  public final ImageView saveEmptyImage;

  @NonNull
  public final TextView saveEmptyMessage;

  @NonNull
  public final ProgressBar savedTripsProgress;

  @NonNull
  public final View statusBarBackground;

  /**
   * Binding of the view found under tip_root; the root of this binding is that found view.
   */
  @NonNull
  public final ViewSavedTripsTipBinding tipRoot;

  private FragmentSavedTripsListBinding(@NonNull CoordinatorLayout rootView, @NonNull BottomAppBar bottomAppBar, @NonNull TextView errorView, @NonNull MaterialButton linkToMap, @NonNull BaseRecyclerView<RouteInformation> recyclerView, @NonNull ImageView saveEmptyImage, @NonNull TextView saveEmptyMessage, @NonNull ProgressBar savedTripsProgress, @NonNull View statusBarBackground, @NonNull ViewSavedTripsTipBinding tipRoot) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.errorView = errorView;
    this.linkToMap = linkToMap;
    this.recyclerView = recyclerView;
    this.saveEmptyImage = saveEmptyImage;
    this.saveEmptyMessage = saveEmptyMessage;
    this.savedTripsProgress = savedTripsProgress;
    this.statusBarBackground = statusBarBackground;
    this.tipRoot = tipRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedTripsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to resolve against, and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedTripsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is the view bind needs. Passing the parent still gives the root layout params of the
    // parent's type, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_saved_trips_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedTripsListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so when a break leaves this labelled block, id names
    // the first view that was not found. When every view is found, the method returns from inside
    // the block.
    missingId: {
      id = R.id.bottom_app_bar;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.link_to_map;
      MaterialButton linkToMap = ViewBindings.findChildViewById(rootView, id);
      if (linkToMap == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView<RouteInformation> recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save_empty_image;
      ImageView saveEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (saveEmptyImage == null) {
        break missingId;
      }

      id = R.id.save_empty_message;
      TextView saveEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (saveEmptyMessage == null) {
        break missingId;
      }

      id = R.id.saved_trips_progress;
      ProgressBar savedTripsProgress = ViewBindings.findChildViewById(rootView, id);
      if (savedTripsProgress == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.tip_root;
      View tipRootRaw = ViewBindings.findChildViewById(rootView, id);
      if (tipRootRaw == null) {
        break missingId;
      }
      // Binding the tip requires its close button. If that button is missing, the nested bind
      // throws its own NullPointerException instead of breaking out here.
      ViewSavedTripsTipBinding tipRoot = ViewSavedTripsTipBinding.bind(tipRootRaw);

      return new FragmentSavedTripsListBinding((CoordinatorLayout) rootView, bottomAppBar, errorView, linkToMap, recyclerView, saveEmptyImage, saveEmptyMessage, savedTripsProgress, statusBarBackground, tipRoot);
    }
    // getResourceName gives the full name in the form package:id/entry, for example ending in
    // id/error_view when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
