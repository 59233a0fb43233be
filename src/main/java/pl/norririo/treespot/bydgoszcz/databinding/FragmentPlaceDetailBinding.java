/*
 * Binds the fragment_place_detail layout to typed fields. inflate builds the tree without
 * attaching it, adds it to a parent on request, and passes the root to bind. bind checks the
 * required ids in a fixed order and stops with a NullPointerException at the first one absent. The
 * title_layout and youtube_layout entries are included layouts: their root views go through the
 * nested binding classes' own bind, and the fields hold those bindings rather than views. The root
 * is stored twice, as rootView and as placeDetailRootView.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.application_public_transport.screenImplementation.busStop.withDistance.BusStopWithDistanceList;
import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.commonAudio.AudioLayout;
import pl.norririo.treespot.commonModel.model.event.AppEventList;
import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.commonModel.model.trip.AppTripList;
import pl.norririo.treespot.componentCategories.chips.CategoryChipList;
import pl.norririo.treespot.componentFavourites.ui.FavouritesView;
import pl.norririo.treespot.guideUi.description.DescriptionView;

/**
 * Built only by bind through the private constructor. Every field is final and assigned once, so a
 * caller can use any field without a null check.
 */
public final class FragmentPlaceDetailBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind stores the same object in placeDetailRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioLayout audioLayout;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView categoriesLabel;

  @NonNull
  public final CategoryChipList categoriesList;

  @NonNull
  public final AppEventList eventsInPlace;

  @NonNull
  public final TextView eventsInPlaceLabel;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final BusStopWithDistanceList nearestBusStops;

  @NonNull
  public final TextView nearestBusStopsLabel;

  @NonNull
  public final DescriptionView placeDescription;

  @NonNull
  public final AppBarLayout placeDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout placeDetailCoordinator;

  /**
   * Not looked up by id: it is the root passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout placeDetailRootView;

  @NonNull
  public final NestedScrollView placeDetailScroll;

  @NonNull
  public final LinearLayout placeDetailScrollInside;

  @NonNull
  public final FavouritesView placeFavouritesButton;

  @NonNull
  public final FrameLayout placePhotoPagerContainer;

  @NonNull
  public final AppPlaceList placesFromCategory;

  @NonNull
  public final TextView placesFromCategoryLabel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppTripList relatedRoutes;

  @NonNull
  public final TextView relatedRoutesLabel;

  /**
   * Holds the binding for the included title layout, not the view itself; that binding's own
   * fields reach its children.
   */
  @NonNull
  public final LayoutPlaceDetailNameBinding titleLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Like titleLayout, a nested binding built from the view found under youtube_layout.
   */
  @NonNull
  public final LayoutYoutubeBinding youtubeLayout;

  /**
   * Called only from bind once every lookup has passed, so all arguments are non-null. The two
   * nested bindings arrive already built.
   */
  private FragmentPlaceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioLayout audioLayout, @NonNull BottomAppBar bottomAppBar,
      @NonNull TextView categoriesLabel, @NonNull CategoryChipList categoriesList,
      @NonNull AppEventList eventsInPlace, @NonNull TextView eventsInPlaceLabel,
      @NonNull LinearLayout infoLayout, @NonNull BusStopWithDistanceList nearestBusStops,
      @NonNull TextView nearestBusStopsLabel, @NonNull DescriptionView placeDescription,
      @NonNull AppBarLayout placeDetailAppBarLayout,
      @NonNull CoordinatorLayout placeDetailCoordinator,
      @NonNull ConstraintLayout placeDetailRootView, @NonNull NestedScrollView placeDetailScroll,
      @NonNull LinearLayout placeDetailScrollInside, @NonNull FavouritesView placeFavouritesButton,
      @NonNull FrameLayout placePhotoPagerContainer, @NonNull AppPlaceList placesFromCategory,
      @NonNull TextView placesFromCategoryLabel, @NonNull ProgressBar progress,
      @NonNull AppTripList relatedRoutes, @NonNull TextView relatedRoutesLabel,
      @NonNull LayoutPlaceDetailNameBinding titleLayout,
      @NonNull CollapsingToolbarLayout toolbarCollapsing,
      @NonNull LayoutYoutubeBinding youtubeLayout) {
    this.rootView = rootView;
    this.audioLayout = audioLayout;
    this.bottomAppBar = bottomAppBar;
    this.categoriesLabel = categoriesLabel;
    this.categoriesList = categoriesList;
    this.eventsInPlace = eventsInPlace;
    this.eventsInPlaceLabel = eventsInPlaceLabel;
    this.infoLayout = infoLayout;
    this.nearestBusStops = nearestBusStops;
    this.nearestBusStopsLabel = nearestBusStopsLabel;
    this.placeDescription = placeDescription;
    this.placeDetailAppBarLayout = placeDetailAppBarLayout;
    this.placeDetailCoordinator = placeDetailCoordinator;
    this.placeDetailRootView = placeDetailRootView;
    this.placeDetailScroll = placeDetailScroll;
    this.placeDetailScrollInside = placeDetailScrollInside;
    this.placeFavouritesButton = placeFavouritesButton;
    this.placePhotoPagerContainer = placePhotoPagerContainer;
    this.placesFromCategory = placesFromCategory;
    this.placesFromCategoryLabel = placesFromCategoryLabel;
    this.progress = progress;
    this.relatedRoutes = relatedRoutes;
    this.relatedRoutesLabel = relatedRoutesLabel;
    this.titleLayout = titleLayout;
    this.toolbarCollapsing = toolbarCollapsing;
    this.youtubeLayout = youtubeLayout;
  }

  /**
   * Same object as placeDetailRootView; code that adds this binding to a container should use this
   * root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must place the returned root itself.
   */
  @NonNull
  public static FragmentPlaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is then called on it. A
   * non-null parent also lends its layout parameters to the root while inflating.
   */
  @NonNull
  public static FragmentPlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout's own root, which bind requires;
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_place_detail, parent, false);
    // Adding after inflation keeps the returned view the layout root whether or not the caller
    // asked to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout containing these ids. The order of the
   * lookups decides which missing id is reported when several are absent.
   */
  @NonNull
  public static FragmentPlaceDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // id is set before each search so that a break leaves it on the failing view. For example,
      // if audio_layout is found but bottom_app_bar is not, the loop stops there and the message
      // names bottom_app_bar in package:id/entry form, with no later id checked.
      id = R.id.audio_layout;
      AudioLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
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

      id = R.id.events_in_place;
      AppEventList eventsInPlace = ViewBindings.findChildViewById(rootView, id);
      if (eventsInPlace == null) {
        break missingId;
      }

      id = R.id.events_in_place_label;
      TextView eventsInPlaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventsInPlaceLabel == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.nearest_bus_stops;
      BusStopWithDistanceList nearestBusStops = ViewBindings.findChildViewById(rootView, id);
      if (nearestBusStops == null) {
        break missingId;
      }

      id = R.id.nearest_bus_stops_label;
      TextView nearestBusStopsLabel = ViewBindings.findChildViewById(rootView, id);
      if (nearestBusStopsLabel == null) {
        break missingId;
      }

      id = R.id.place_description;
      DescriptionView placeDescription = ViewBindings.findChildViewById(rootView, id);
      if (placeDescription == null) {
        break missingId;
      }

      id = R.id.place_detail_app_bar_layout;
      AppBarLayout placeDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.place_detail_coordinator;
      CoordinatorLayout placeDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailCoordinator == null) {
        break missingId;
      }

      // The cast comes after the earlier lookups, so a tree missing one of those ids reports that
      // id. A root of the wrong type fails here with a ClassCastException instead of the
      // missing-view message.
      ConstraintLayout placeDetailRootView = (ConstraintLayout) rootView;

      id = R.id.place_detail_scroll;
      NestedScrollView placeDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailScroll == null) {
        break missingId;
      }

      id = R.id.place_detail_scroll_inside;
      LinearLayout placeDetailScrollInside = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.place_favourites_button;
      FavouritesView placeFavouritesButton = ViewBindings.findChildViewById(rootView, id);
      if (placeFavouritesButton == null) {
        break missingId;
      }

      id = R.id.place_photo_pager_container;
      FrameLayout placePhotoPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (placePhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.places_from_category;
      AppPlaceList placesFromCategory = ViewBindings.findChildViewById(rootView, id);
      if (placesFromCategory == null) {
        break missingId;
      }

      id = R.id.places_from_category_label;
      TextView placesFromCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (placesFromCategoryLabel == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.relatedRoutes;
      AppTripList relatedRoutes = ViewBindings.findChildViewById(rootView, id);
      if (relatedRoutes == null) {
        break missingId;
      }

      id = R.id.related_routes_label;
      TextView relatedRoutesLabel = ViewBindings.findChildViewById(rootView, id);
      if (relatedRoutesLabel == null) {
        break missingId;
      }

      // Looked up as a plain View because the field holds a binding. This null check covers only
      // the include's root, not the views inside it.
      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Wraps the include's root in its own binding. This runs before toolbar_collapsing and
      // youtube_layout are checked, so it is done even if a later lookup then fails.
      LayoutPlaceDetailNameBinding binding_titleLayout = LayoutPlaceDetailNameBinding.bind(titleLayout);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // Same pattern as title_layout: find the include's root, check it, then wrap it in its
      // binding.
      id = R.id.youtube_layout;
      View youtubeLayout = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLayout == null) {
        break missingId;
      }
      // The resulting binding is what the constructor receives for youtubeLayout; the found View
      // itself is not stored.
      LayoutYoutubeBinding binding_youtubeLayout = LayoutYoutubeBinding.bind(youtubeLayout);

      // rootView is cast again here. It is the same object already held in placeDetailRootView, so
      // both fields point to one view.
      return new FragmentPlaceDetailBinding((ConstraintLayout) rootView, audioLayout, bottomAppBar,
          categoriesLabel, categoriesList, eventsInPlace, eventsInPlaceLabel, infoLayout,
          nearestBusStops, nearestBusStopsLabel, placeDescription, placeDetailAppBarLayout,
          placeDetailCoordinator, placeDetailRootView, placeDetailScroll, placeDetailScrollInside,
          placeFavouritesButton, placePhotoPagerContainer, placesFromCategory,
          placesFromCategoryLabel, progress, relatedRoutes, relatedRoutesLabel, binding_titleLayout,
          toolbarCollapsing, binding_youtubeLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name, and
    // the NullPointerException carries it, so a layout edit that drops or renames a required id
    // fails here at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
