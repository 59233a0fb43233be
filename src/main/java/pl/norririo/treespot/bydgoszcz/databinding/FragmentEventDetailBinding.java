/*
 * Holds typed references to the views of the fragment_event_detail layout, so callers do not have
 * to look views up one at a time. Both inflate overloads build the layout and then delegate to
 * bind, and bind can also be applied to a tree that is already inflated. bind looks up each
 * required child in a fixed order and wraps the title and YouTube includes in their own binding
 * classes. It takes the root itself by casting, then hands everything to the private constructor.
 * If any required view is absent, it throws a NullPointerException naming the first missing ID.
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

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.commonAudio.AudioLayout;
import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.componentCategories.chips.CategoryChipList;
import pl.norririo.treespot.componentEvent.databinding.LayoutEventDetailNameBinding;
import pl.norririo.treespot.componentFavourites.ui.FavouritesView;
import pl.norririo.treespot.guideUi.description.DescriptionView;

/**
 * All fields are final and assigned once in the constructor, so an instance stays tied to the view
 * tree it was bound to; a fresh inflate or bind yields a new instance.
 */
public final class FragmentEventDetailBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; it refers to the same object as eventDetailRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addToCalendar;

  @NonNull
  public final AudioLayout audioLayout;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView categoriesLabel;

  @NonNull
  public final CategoryChipList categoriesList;

  @NonNull
  public final DescriptionView eventDescription;

  @NonNull
  public final AppBarLayout eventDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout eventDetailCoordinator;

  @NonNull
  public final ProgressBar eventDetailProgress;

  /**
   * Not found by lookup but taken from the root passed to bind, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout eventDetailRootView;

  @NonNull
  public final NestedScrollView eventDetailScroll;

  @NonNull
  public final LinearLayout eventDetailScrollInside;

  @NonNull
  public final FavouritesView eventFavouritesButton;

  @NonNull
  public final FrameLayout eventPhotoPagerContainer;

  @NonNull
  public final AppPlaceList eventRelatedPlaces;

  @NonNull
  public final TextView eventRelatedPlacesLabel;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Binding of the included title layout rather than a view; views inside that include are reached
   * through this nested binding.
   */
  @NonNull
  public final LayoutEventDetailNameBinding titleLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Binding of the included YouTube layout, built in bind from the view found under
   * youtube_layout.
   */
  @NonNull
  public final LayoutYoutubeBinding youtubeLayout;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every reference
   * it passes in.
   */
  private FragmentEventDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addToCalendar, @NonNull AudioLayout audioLayout,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView categoriesLabel,
      @NonNull CategoryChipList categoriesList, @NonNull DescriptionView eventDescription,
      @NonNull AppBarLayout eventDetailAppBarLayout,
      @NonNull CoordinatorLayout eventDetailCoordinator,
      @NonNull ProgressBar eventDetailProgress, @NonNull ConstraintLayout eventDetailRootView,
      @NonNull NestedScrollView eventDetailScroll,
      @NonNull LinearLayout eventDetailScrollInside,
      @NonNull FavouritesView eventFavouritesButton, @NonNull FrameLayout eventPhotoPagerContainer,
      @NonNull AppPlaceList eventRelatedPlaces, @NonNull TextView eventRelatedPlacesLabel,
      @NonNull LinearLayout infoLayout, @NonNull LayoutEventDetailNameBinding titleLayout,
      @NonNull CollapsingToolbarLayout toolbarCollapsing,
      @NonNull LayoutYoutubeBinding youtubeLayout) {
    this.rootView = rootView;
    this.addToCalendar = addToCalendar;
    this.audioLayout = audioLayout;
    this.bottomAppBar = bottomAppBar;
    this.categoriesLabel = categoriesLabel;
    this.categoriesList = categoriesList;
    this.eventDescription = eventDescription;
    this.eventDetailAppBarLayout = eventDetailAppBarLayout;
    this.eventDetailCoordinator = eventDetailCoordinator;
    this.eventDetailProgress = eventDetailProgress;
    this.eventDetailRootView = eventDetailRootView;
    this.eventDetailScroll = eventDetailScroll;
    this.eventDetailScrollInside = eventDetailScrollInside;
    this.eventFavouritesButton = eventFavouritesButton;
    this.eventPhotoPagerContainer = eventPhotoPagerContainer;
    this.eventRelatedPlaces = eventRelatedPlaces;
    this.eventRelatedPlacesLabel = eventRelatedPlacesLabel;
    this.infoLayout = infoLayout;
    this.titleLayout = titleLayout;
    this.toolbarCollapsing = toolbarCollapsing;
    this.youtubeLayout = youtubeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root of the whole tree, which callers such as a fragment use as the view they
    // display.
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params;
    // the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so layout params can still be generated from it, and
    // attaching is done separately by addView; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so it still holds the ID of the failed lookup after a break.
    int id;
    // Lookups run in a fixed order and stop at the first null, so when several views are missing
    // only the earliest in this order is reported; reaching the return means every view was found.
    missingId: {
      id = R.id.add_to_calendar;
      // ViewBindings.findChildViewById searches the descendants of rootView and does not match
      // rootView itself.
      FrameLayout addToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendar == null) {
        break missingId;
      }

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

      id = R.id.event_description;
      DescriptionView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_detail_app_bar_layout;
      AppBarLayout eventDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.event_detail_coordinator;
      CoordinatorLayout eventDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailCoordinator == null) {
        break missingId;
      }

      id = R.id.event_detail_progress;
      ProgressBar eventDetailProgress = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailProgress == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which skips rootView, so it is obtained by
      // casting; a root that is not a ConstraintLayout throws ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout eventDetailRootView = (ConstraintLayout) rootView;

      id = R.id.event_detail_scroll;
      NestedScrollView eventDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailScroll == null) {
        break missingId;
      }

      id = R.id.event_detail_scroll_inside;
      LinearLayout eventDetailScrollInside = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailScrollInside == null) {
        break missingId;
      }

      id = R.id.event_favourites_button;
      FavouritesView eventFavouritesButton = ViewBindings.findChildViewById(rootView, id);
      if (eventFavouritesButton == null) {
        break missingId;
      }

      id = R.id.event_photo_pager_container;
      FrameLayout eventPhotoPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.event_related_places;
      AppPlaceList eventRelatedPlaces = ViewBindings.findChildViewById(rootView, id);
      if (eventRelatedPlaces == null) {
        break missingId;
      }

      id = R.id.event_related_places_label;
      TextView eventRelatedPlacesLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventRelatedPlacesLabel == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View because only its nested binding needs the concrete structure;
      // LayoutEventDetailNameBinding.bind below resolves the views inside the include.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      LayoutEventDetailNameBinding binding_titleLayout = LayoutEventDetailNameBinding.bind(titleLayout);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      id = R.id.youtube_layout;
      // Same pattern as the title include: find the include's root, then bind it with its own
      // generated class.
      View youtubeLayout = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLayout == null) {
        break missingId;
      }
      LayoutYoutubeBinding binding_youtubeLayout = LayoutYoutubeBinding.bind(youtubeLayout);

      // Casts rootView a second time, so the rootView and eventDetailRootView fields refer to one
      // object.
      return new FragmentEventDetailBinding((ConstraintLayout) rootView, addToCalendar, audioLayout,
          bottomAppBar, categoriesLabel, categoriesList, eventDescription,
          eventDetailAppBarLayout, eventDetailCoordinator, eventDetailProgress,
          eventDetailRootView, eventDetailScroll, eventDetailScrollInside, eventFavouritesButton,
          eventPhotoPagerContainer, eventRelatedPlaces, eventRelatedPlacesLabel, infoLayout,
          binding_titleLayout, toolbarCollapsing, binding_youtubeLayout);
    }
    // For example, if no view has the ID info_layout, id still holds R.id.info_layout and the
    // message ends with a name of the form package:id/info_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
