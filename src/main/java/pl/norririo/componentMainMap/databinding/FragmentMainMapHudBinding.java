/*
 * Wraps the main map's HUD layout in an object holding typed, final references to its child views,
 * so callers reach each control through a field. Either inflate overload inflates the layout,
 * optionally adds it to a parent, and hands the result to bind. Bind looks up every required child
 * by id and builds the object only when all of them are found; otherwise it throws. The root
 * ConstraintLayout is held twice, once as the value returned by getRoot and once as the public
 * mapHudRoot field.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import pl.norririo.componentMainMap.R;
import pl.norririo.componentMainMap.features.map.legend.view.LegendItemList;
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;

public final class FragmentMainMapHudBinding implements ViewBinding {
  /**
   * Same object as mapHudRoot; it is kept private and exposed through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialCardView clickOnMapInfo;

  @NonNull
  public final ImageView hideShowButton;

  @NonNull
  public final TextView info;

  @NonNull
  public final MaterialCardView legend;

  @NonNull
  public final LegendItemList legendList;

  @NonNull
  public final ConstraintLayout legendRoot;

  @NonNull
  public final TextView legendTitle;

  @NonNull
  public final ImageButton mainMapFilter;

  @NonNull
  public final ImageButton mainMapFindingRoute;

  @NonNull
  public final ImageButton mainMapLayers;

  @NonNull
  public final UserLocationButton mainMapLocation;

  @NonNull
  public final MaterialButton mainMapReturnToRouteButton;

  @NonNull
  public final ConstraintLayout mapHudButtons;

  /**
   * Unlike the other fields, this is not a looked-up child: bind assigns the root view itself
   * here.
   */
  @NonNull
  public final ConstraintLayout mapHudRoot;

  /**
   * Private, so the only way to get an instance is through bind, and bind calls this only after
   * every lookup succeeded, which is what makes the non-null annotations hold.
   */
  private FragmentMainMapHudBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancel, @NonNull MaterialCardView clickOnMapInfo,
      @NonNull ImageView hideShowButton, @NonNull TextView info, @NonNull MaterialCardView legend,
      @NonNull LegendItemList legendList, @NonNull ConstraintLayout legendRoot,
      @NonNull TextView legendTitle, @NonNull ImageButton mainMapFilter,
      @NonNull ImageButton mainMapFindingRoute, @NonNull ImageButton mainMapLayers,
      @NonNull UserLocationButton mainMapLocation,
      @NonNull MaterialButton mainMapReturnToRouteButton, @NonNull ConstraintLayout mapHudButtons,
      @NonNull ConstraintLayout mapHudRoot) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clickOnMapInfo = clickOnMapInfo;
    this.hideShowButton = hideShowButton;
    this.info = info;
    this.legend = legend;
    this.legendList = legendList;
    this.legendRoot = legendRoot;
    this.legendTitle = legendTitle;
    this.mainMapFilter = mainMapFilter;
    this.mainMapFindingRoute = mainMapFindingRoute;
    this.mainMapLayers = mainMapLayers;
    this.mainMapLocation = mainMapLocation;
    this.mainMapReturnToRouteButton = mainMapReturnToRouteButton;
    this.mapHudButtons = mapHudButtons;
    this.mapHudRoot = mapHudRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMapHudBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout parameters from, so the
    // layout_ attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMapHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout root rather than the parent, while
    // the parent, when given, still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_main_map_hud, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMapHudBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error below can name the
    // exact view that was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the throw after it, so the return inside is
    // reached only when all 14 child lookups found a view.
    missingId: {
      id = R.id.cancel;
      // The checks run in source order and stop at the first miss; for example, if both info and
      // legend are absent, only info is reported because it is checked first.
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.click_on_map_info;
      MaterialCardView clickOnMapInfo = ViewBindings.findChildViewById(rootView, id);
      if (clickOnMapInfo == null) {
        break missingId;
      }

      id = R.id.hide_show_button;
      ImageView hideShowButton = ViewBindings.findChildViewById(rootView, id);
      if (hideShowButton == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.legend;
      MaterialCardView legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.legend_list;
      // The generic result is cast on assignment, so a view with this id but a different type
      // fails with ClassCastException rather than the missing-view error.
      LegendItemList legendList = ViewBindings.findChildViewById(rootView, id);
      if (legendList == null) {
        break missingId;
      }

      id = R.id.legend_root;
      ConstraintLayout legendRoot = ViewBindings.findChildViewById(rootView, id);
      if (legendRoot == null) {
        break missingId;
      }

      id = R.id.legend_title;
      TextView legendTitle = ViewBindings.findChildViewById(rootView, id);
      if (legendTitle == null) {
        break missingId;
      }

      id = R.id.main_map_filter;
      ImageButton mainMapFilter = ViewBindings.findChildViewById(rootView, id);
      if (mainMapFilter == null) {
        break missingId;
      }

      id = R.id.main_map_finding_route;
      ImageButton mainMapFindingRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainMapFindingRoute == null) {
        break missingId;
      }

      id = R.id.main_map_layers;
      ImageButton mainMapLayers = ViewBindings.findChildViewById(rootView, id);
      if (mainMapLayers == null) {
        break missingId;
      }

      id = R.id.main_map_location;
      UserLocationButton mainMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (mainMapLocation == null) {
        break missingId;
      }

      id = R.id.main_map_return_to_route_button;
      MaterialButton mainMapReturnToRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mainMapReturnToRouteButton == null) {
        break missingId;
      }

      id = R.id.map_hud_buttons;
      ConstraintLayout mapHudButtons = ViewBindings.findChildViewById(rootView, id);
      if (mapHudButtons == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a ConstraintLayout fails here with
      // ClassCastException, after all child lookups have already passed.
      ConstraintLayout mapHudRoot = (ConstraintLayout) rootView;

      return new FragmentMainMapHudBinding((ConstraintLayout) rootView, cancel, clickOnMapInfo,
          hideShowButton, info, legend, legendList, legendRoot, legendTitle, mainMapFilter,
          mainMapFindingRoute, mainMapLayers, mainMapLocation, mainMapReturnToRouteButton,
          mapHudButtons, mapHudRoot);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
