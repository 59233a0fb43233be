package pl.norririo.library.navigationViewLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import pl.norririo.library.elevationChartLibrary.ElevationChartView;
import pl.norririo.library.navigationViewLibrary.R;

/**
 * Typed references to the top panel's views; the finished, no location, no permission, off route
 * and turns notices are nested layouts exposed as their own bindings.
 */
public final class LayoutNavigationTopPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 attractionPager;

  @NonNull
  public final View attractionPagerItem;

  @NonNull
  public final MaterialButton attractionsButton;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final MaterialButton diagramButton;

  @NonNull
  public final ElevationChartView elevationChartView;

  @NonNull
  public final TextView emptyListText;

  @NonNull
  public final LayoutNavigationFinishedBinding navigationFinishedInfo;

  @NonNull
  public final ImageView nextAttraction;

  @NonNull
  public final LayoutNavigationNoLocationBinding noLocationInfo;

  @NonNull
  public final LayoutNavigationNoPermissionBinding noPermissionInfo;

  @NonNull
  public final LayoutNavigationOutOfRouteBinding outOfRouteInfo;

  @NonNull
  public final ImageView prevAttraction;

  @NonNull
  public final MaterialButton turnsButton;

  @NonNull
  public final LayoutNavigationTurnsInfoBinding turnsInfo;

  /**
   * Private, so instances come only from inflate or bind, after every lookup below has succeeded.
   */
  private LayoutNavigationTopPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 attractionPager, @NonNull View attractionPagerItem, @NonNull MaterialButton attractionsButton, @NonNull ConstraintLayout constraintRoot, @NonNull MaterialButton diagramButton, @NonNull ElevationChartView elevationChartView, @NonNull TextView emptyListText, @NonNull LayoutNavigationFinishedBinding navigationFinishedInfo, @NonNull ImageView nextAttraction, @NonNull LayoutNavigationNoLocationBinding noLocationInfo, @NonNull LayoutNavigationNoPermissionBinding noPermissionInfo, @NonNull LayoutNavigationOutOfRouteBinding outOfRouteInfo, @NonNull ImageView prevAttraction, @NonNull MaterialButton turnsButton, @NonNull LayoutNavigationTurnsInfoBinding turnsInfo) {
    this.rootView = rootView;
    this.attractionPager = attractionPager;
    this.attractionPagerItem = attractionPagerItem;
    this.attractionsButton = attractionsButton;
    this.constraintRoot = constraintRoot;
    this.diagramButton = diagramButton;
    this.elevationChartView = elevationChartView;
    this.emptyListText = emptyListText;
    this.navigationFinishedInfo = navigationFinishedInfo;
    this.nextAttraction = nextAttraction;
    this.noLocationInfo = noLocationInfo;
    this.noPermissionInfo = noPermissionInfo;
    this.outOfRouteInfo = outOfRouteInfo;
    this.prevAttraction = prevAttraction;
    this.turnsButton = turnsButton;
    this.turnsInfo = turnsInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationTopPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationTopPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.layout_navigation_top_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationTopPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves the block with id holding the first view not found and skips the constructor.
    missingId: {
      id = R.id.attraction_pager;
      ViewPager2 attractionPager = ViewBindings.findChildViewById(rootView, id);
      if (attractionPager == null) {
        break missingId;
      }

      id = R.id.attraction_pager_item;
      // attractionPagerItem is bound as a plain View, so any view type with this id satisfies the
      // lookup.
      View attractionPagerItem = ViewBindings.findChildViewById(rootView, id);
      if (attractionPagerItem == null) {
        break missingId;
      }

      id = R.id.attractions_button;
      MaterialButton attractionsButton = ViewBindings.findChildViewById(rootView, id);
      if (attractionsButton == null) {
        break missingId;
      }

      // The root doubles as constraintRoot; it is not looked up, so it is never reported missing,
      // but a root of another type throws ClassCastException.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.diagram_button;
      MaterialButton diagramButton = ViewBindings.findChildViewById(rootView, id);
      if (diagramButton == null) {
        break missingId;
      }

      id = R.id.elevation_chart_view;
      ElevationChartView elevationChartView = ViewBindings.findChildViewById(rootView, id);
      if (elevationChartView == null) {
        break missingId;
      }

      id = R.id.empty_list_text;
      TextView emptyListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyListText == null) {
        break missingId;
      }

      id = R.id.navigation_finished_info;
      // A nested layout is found by its id in this layout, then bound to its own binding class.
      View navigationFinishedInfoView = ViewBindings.findChildViewById(rootView, id);
      if (navigationFinishedInfoView == null) {
        break missingId;
      }
      // Its root is a lone TextView, so this bind fails only if the view is not a TextView.
      LayoutNavigationFinishedBinding navigationFinishedInfo = LayoutNavigationFinishedBinding.bind(navigationFinishedInfoView);

      id = R.id.next_attraction;
      ImageView nextAttraction = ViewBindings.findChildViewById(rootView, id);
      if (nextAttraction == null) {
        break missingId;
      }

      id = R.id.no_location_info;
      View noLocationInfoView = ViewBindings.findChildViewById(rootView, id);
      if (noLocationInfoView == null) {
        break missingId;
      }
      LayoutNavigationNoLocationBinding noLocationInfo = LayoutNavigationNoLocationBinding.bind(noLocationInfoView);

      id = R.id.no_permission_info;
      View noPermissionInfoView = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionInfoView == null) {
        break missingId;
      }
      LayoutNavigationNoPermissionBinding noPermissionInfo = LayoutNavigationNoPermissionBinding.bind(noPermissionInfoView);

      id = R.id.out_of_route_info;
      // A child missing inside this nested layout is reported by its bind with that child's id,
      // not with out_of_route_info.
      View outOfRouteInfoView = ViewBindings.findChildViewById(rootView, id);
      if (outOfRouteInfoView == null) {
        break missingId;
      }
      LayoutNavigationOutOfRouteBinding outOfRouteInfo = LayoutNavigationOutOfRouteBinding.bind(outOfRouteInfoView);

      id = R.id.prev_attraction;
      ImageView prevAttraction = ViewBindings.findChildViewById(rootView, id);
      if (prevAttraction == null) {
        break missingId;
      }

      id = R.id.turns_button;
      MaterialButton turnsButton = ViewBindings.findChildViewById(rootView, id);
      if (turnsButton == null) {
        break missingId;
      }

      id = R.id.turns_info;
      View turnsInfoView = ViewBindings.findChildViewById(rootView, id);
      if (turnsInfoView == null) {
        break missingId;
      }
      // As with outOfRouteInfo, a missing child of the turns notice is reported under its own id.
      LayoutNavigationTurnsInfoBinding turnsInfo = LayoutNavigationTurnsInfoBinding.bind(turnsInfoView);

      // rootView and constraintRoot are the same view, passed twice.
      return new LayoutNavigationTopPanelBinding((ConstraintLayout) rootView, attractionPager, attractionPagerItem, attractionsButton, constraintRoot, diagramButton, elevationChartView, emptyListText, navigationFinishedInfo, nextAttraction, noLocationInfo, noPermissionInfo, outOfRouteInfo, prevAttraction, turnsButton, turnsInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
