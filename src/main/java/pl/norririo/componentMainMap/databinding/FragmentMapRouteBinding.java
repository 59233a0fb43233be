/*
 * Holds typed references to the 29 child views of the fragment_map_route layout plus its
 * ConstraintLayout root, so callers reach each view through a final field instead of repeated
 * lookups. Either inflate overload creates the view tree and hands it to bind, or a caller passes
 * an already inflated tree straight to bind. bind looks up every id under the root in a fixed
 * order and builds the instance only when all are found; otherwise it throws, naming the first id
 * that was not found. Once built, the fields never change, so the binding stays tied to the one
 * view tree it was made from.
 */
package pl.norririo.componentMainMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import pl.norririo.componentMainMap.R;
import pl.norririo.componentMainMap.features.mapRoute.poiList.MapRoutePoiList;
import pl.norririo.library.elevationChartLibrary.ElevationChartView;
import pl.norririo.treespot.commonAudio.AudioLayout;
import pl.norririo.treespot.componentCategories.chips.CategoryChipList;
import pl.norririo.treespot.guideUi.description.DescriptionView;

public final class FragmentMapRouteBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; it is private and reachable only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field's declared type is the type bind assigns the found view to, so a view with
   * the matching id but an incompatible class makes bind fail with ClassCastException rather than
   * with the missing-view exception.
   */
  @NonNull
  public final ChipGroup actionContainer;

  @NonNull
  public final HorizontalScrollView actionContainerScroll;

  @NonNull
  public final ImageView ascent;

  @NonNull
  public final TextView ascentValue;

  @NonNull
  public final ConstraintLayout attributesLayout;

  @NonNull
  public final AudioLayout audioLayout;

  @NonNull
  public final TextView categoriesLabel;

  @NonNull
  public final CategoryChipList categoriesList;

  @NonNull
  public final MaterialButton chartButton;

  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final MaterialButtonToggleGroup dataContainerPicker;

  @NonNull
  public final ImageView descent;

  @NonNull
  public final TextView descentValue;

  @NonNull
  public final ConstraintLayout detailLayout;

  /**
   * Declared as plain View, so any view class carrying the drag id satisfies bind; topBg below
   * works the same way.
   */
  @NonNull
  public final View drag;

  @NonNull
  public final ImageView duration;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final ElevationChartView elevationChartView;

  @NonNull
  public final ImageView lengthImage;

  @NonNull
  public final TextView lengthValue;

  @NonNull
  public final MaterialButton openAudioguideButton;

  @NonNull
  public final FrameLayout photo;

  @NonNull
  public final MaterialCardView photoContainer;

  @NonNull
  public final MaterialButton poiButton;

  @NonNull
  public final MapRoutePoiList poiList;

  @NonNull
  public final DescriptionView routeDescription;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final View topBg;

  /**
   * Private, so instances come only from bind, which passes views it has just found non-null; the
   * constructor only stores them and checks nothing.
   */
  private FragmentMapRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup actionContainer, @NonNull HorizontalScrollView actionContainerScroll,
      @NonNull ImageView ascent, @NonNull TextView ascentValue,
      @NonNull ConstraintLayout attributesLayout, @NonNull AudioLayout audioLayout,
      @NonNull TextView categoriesLabel, @NonNull CategoryChipList categoriesList,
      @NonNull MaterialButton chartButton, @NonNull ConstraintLayout dataContainer,
      @NonNull MaterialButtonToggleGroup dataContainerPicker, @NonNull ImageView descent,
      @NonNull TextView descentValue, @NonNull ConstraintLayout detailLayout, @NonNull View drag,
      @NonNull ImageView duration, @NonNull TextView durationValue,
      @NonNull ElevationChartView elevationChartView, @NonNull ImageView lengthImage,
      @NonNull TextView lengthValue, @NonNull MaterialButton openAudioguideButton,
      @NonNull FrameLayout photo, @NonNull MaterialCardView photoContainer,
      @NonNull MaterialButton poiButton, @NonNull MapRoutePoiList poiList,
      @NonNull DescriptionView routeDescription, @NonNull TextView routeName,
      @NonNull NestedScrollView scrollLayout, @NonNull View topBg) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.actionContainerScroll = actionContainerScroll;
    this.ascent = ascent;
    this.ascentValue = ascentValue;
    this.attributesLayout = attributesLayout;
    this.audioLayout = audioLayout;
    this.categoriesLabel = categoriesLabel;
    this.categoriesList = categoriesList;
    this.chartButton = chartButton;
    this.dataContainer = dataContainer;
    this.dataContainerPicker = dataContainerPicker;
    this.descent = descent;
    this.descentValue = descentValue;
    this.detailLayout = detailLayout;
    this.drag = drag;
    this.duration = duration;
    this.durationValue = durationValue;
    this.elevationChartView = elevationChartView;
    this.lengthImage = lengthImage;
    this.lengthValue = lengthValue;
    this.openAudioguideButton = openAudioguideButton;
    this.photo = photo;
    this.photoContainer = photoContainer;
    this.poiButton = poiButton;
    this.poiList = poiList;
    this.routeDescription = routeDescription;
    this.routeName = routeName;
    this.scrollLayout = scrollLayout;
    this.topBg = topBg;
  }

  /**
   * Returns the root bind received, typed as ConstraintLayout to meet the ViewBinding contract.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no parent and the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentMapRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * root.
   */
  @NonNull
  public static FragmentMapRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false lets the parent supply layout params
    // while returning the inflated root itself rather than the parent, which is what bind needs;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_map_route, parent, false);
    // addView appends the root as the last child of parent; binding does not depend on this, since
    // every lookup starts from root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree containing these ids, whether inflated here or elsewhere; rootView must
   * itself be a ConstraintLayout, as the cast at the end requires.
   */
  @NonNull
  public static FragmentMapRouteBinding bind(@NonNull View rootView) {
    // id is set before each lookup and left unchanged when that lookup fails, so after a break it
    // names exactly the view that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it; the block
    // cannot end normally because its last statement returns.
    missingId: {
      id = R.id.action_container;
      // findChildViewById is generic, so this assignment inserts a cast, and a view with this id
      // but another class throws ClassCastException here instead of taking the missing-id path.
      ChipGroup actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.action_container_scroll;
      HorizontalScrollView actionContainerScroll = ViewBindings.findChildViewById(rootView, id);
      if (actionContainerScroll == null) {
        break missingId;
      }

      id = R.id.ascent;
      ImageView ascent = ViewBindings.findChildViewById(rootView, id);
      if (ascent == null) {
        break missingId;
      }

      id = R.id.ascent_value;
      TextView ascentValue = ViewBindings.findChildViewById(rootView, id);
      if (ascentValue == null) {
        break missingId;
      }

      id = R.id.attributes_layout;
      ConstraintLayout attributesLayout = ViewBindings.findChildViewById(rootView, id);
      if (attributesLayout == null) {
        break missingId;
      }

      id = R.id.audio_layout;
      AudioLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.categories_label;
      TextView categoriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLabel == null) {
        break missingId;
      }

      id = R.id.categories_list;
      CategoryChipList categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.chart_button;
      MaterialButton chartButton = ViewBindings.findChildViewById(rootView, id);
      if (chartButton == null) {
        break missingId;
      }

      id = R.id.data_container;
      ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.data_container_picker;
      MaterialButtonToggleGroup dataContainerPicker = ViewBindings.findChildViewById(rootView, id);
      if (dataContainerPicker == null) {
        break missingId;
      }

      id = R.id.descent;
      ImageView descent = ViewBindings.findChildViewById(rootView, id);
      if (descent == null) {
        break missingId;
      }

      id = R.id.descent_value;
      TextView descentValue = ViewBindings.findChildViewById(rootView, id);
      if (descentValue == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.drag;
      View drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.duration;
      ImageView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_value;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.elevation_chart_view;
      ElevationChartView elevationChartView = ViewBindings.findChildViewById(rootView, id);
      if (elevationChartView == null) {
        break missingId;
      }

      id = R.id.length_image;
      ImageView lengthImage = ViewBindings.findChildViewById(rootView, id);
      if (lengthImage == null) {
        break missingId;
      }

      id = R.id.length_value;
      TextView lengthValue = ViewBindings.findChildViewById(rootView, id);
      if (lengthValue == null) {
        break missingId;
      }

      id = R.id.open_audioguide_button;
      MaterialButton openAudioguideButton = ViewBindings.findChildViewById(rootView, id);
      if (openAudioguideButton == null) {
        break missingId;
      }

      id = R.id.photo;
      FrameLayout photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_container;
      MaterialCardView photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.poi_button;
      MaterialButton poiButton = ViewBindings.findChildViewById(rootView, id);
      if (poiButton == null) {
        break missingId;
      }

      id = R.id.poi_list;
      MapRoutePoiList poiList = ViewBindings.findChildViewById(rootView, id);
      if (poiList == null) {
        break missingId;
      }

      id = R.id.route_description;
      DescriptionView routeDescription = ViewBindings.findChildViewById(rootView, id);
      if (routeDescription == null) {
        break missingId;
      }

      id = R.id.route_name;
      // Lookups stop at the first miss: if route_name were absent, the 26 lookups above succeed,
      // the break leaves id as R.id.route_name, and scroll_layout and top_bg are never checked.
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only after all 29 lookups return non-null; this cast is the first point where the
      // root's own class is checked, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new FragmentMapRouteBinding((ConstraintLayout) rootView, actionContainer,
          actionContainerScroll, ascent, ascentValue, attributesLayout, audioLayout,
          categoriesLabel, categoriesList, chartButton, dataContainer, dataContainerPicker, descent,
          descentValue, detailLayout, drag, duration, durationValue, elevationChartView,
          lengthImage, lengthValue, openAudioguideButton, photo, photoContainer, poiButton,
          poiList, routeDescription, routeName, scrollLayout, topBg);
    }
    // getResourceName turns the numeric id into its resource name for the message; the local
    // String may share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text carries the resource name, so the absent view can be traced to its id in
    // the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
