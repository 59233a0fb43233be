/*
 * Gives typed access to the menu screen's views. The inflate methods build the fragment_menu
 * layout and pass its root to bind. bind looks up each required child by id and hands them all to
 * the private constructor, so a binding either holds every view or is never created. A missing
 * view ends in a NullPointerException naming its resource. The root is also stored as rootMenu, so
 * getRoot and rootMenu return the same ConstraintLayout.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.commonUi.menu.MenuButton;

/**
 * Instances come only from bind, because the constructor is private; callers then read views
 * straight from the final public fields.
 */
public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and the same object as rootMenu.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final MenuButton menuArticles;

  @NonNull
  public final MenuButton menuEvents;

  @NonNull
  public final MenuButton menuFavourites;

  @NonNull
  public final MenuButton menuMap;

  @NonNull
  public final MenuButton menuPlaces;

  @NonNull
  public final MenuButton menuPublicTransport;

  @NonNull
  public final MenuButton menuQuests;

  @NonNull
  public final MenuButton menuTrips;

  /**
   * Not found by id: bind casts the root view itself into this field.
   */
  @NonNull
  public final ConstraintLayout rootMenu;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Reached only after every lookup in bind has succeeded, so no argument is null here.
   */
  private FragmentMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull FrameLayout closeButton, @NonNull LinearLayout linearContainer,
      @NonNull MenuButton menuArticles, @NonNull MenuButton menuEvents,
      @NonNull MenuButton menuFavourites, @NonNull MenuButton menuMap,
      @NonNull MenuButton menuPlaces, @NonNull MenuButton menuPublicTransport,
      @NonNull MenuButton menuQuests, @NonNull MenuButton menuTrips,
      @NonNull ConstraintLayout rootMenu, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.closeButton = closeButton;
    this.linearContainer = linearContainer;
    this.menuArticles = menuArticles;
    this.menuEvents = menuEvents;
    this.menuFavourites = menuFavourites;
    this.menuMap = menuMap;
    this.menuPlaces = menuPlaces;
    this.menuPublicTransport = menuPublicTransport;
    this.menuQuests = menuQuests;
    this.menuTrips = menuTrips;
    this.rootMenu = rootMenu;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout parameters to the root during inflation. If attachToParent
   * is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is the view bind must start from.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned view the layout root while still honouring
      // the request.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, as long as its root is a ConstraintLayout holding the
   * expected ids. Lookups run in field order, and the first absent id stops the search.
   */
  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // Each step stores the id before searching, so a break leaves id on the view that was not
      // found. For example, if app_logo exists but close_button does not, id still holds
      // close_button and the message names it.
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.close_button;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.menu_articles;
      MenuButton menuArticles = ViewBindings.findChildViewById(rootView, id);
      if (menuArticles == null) {
        break missingId;
      }

      id = R.id.menu_events;
      MenuButton menuEvents = ViewBindings.findChildViewById(rootView, id);
      if (menuEvents == null) {
        break missingId;
      }

      id = R.id.menu_favourites;
      MenuButton menuFavourites = ViewBindings.findChildViewById(rootView, id);
      if (menuFavourites == null) {
        break missingId;
      }

      id = R.id.menu_map;
      MenuButton menuMap = ViewBindings.findChildViewById(rootView, id);
      if (menuMap == null) {
        break missingId;
      }

      id = R.id.menu_places;
      MenuButton menuPlaces = ViewBindings.findChildViewById(rootView, id);
      if (menuPlaces == null) {
        break missingId;
      }

      id = R.id.menu_public_transport;
      MenuButton menuPublicTransport = ViewBindings.findChildViewById(rootView, id);
      if (menuPublicTransport == null) {
        break missingId;
      }

      id = R.id.menu_quests;
      MenuButton menuQuests = ViewBindings.findChildViewById(rootView, id);
      if (menuQuests == null) {
        break missingId;
      }

      id = R.id.menu_trips;
      MenuButton menuTrips = ViewBindings.findChildViewById(rootView, id);
      if (menuTrips == null) {
        break missingId;
      }

      // Needs no null check. A root that is not a ConstraintLayout fails here with a
      // ClassCastException, but only after the earlier lookups succeed; a tree also missing
      // app_logo reports that id instead.
      ConstraintLayout rootMenu = (ConstraintLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentMenuBinding((ConstraintLayout) rootView, appLogo, closeButton,
          linearContainer, menuArticles, menuEvents, menuFavourites, menuMap, menuPlaces,
          menuPublicTransport, menuQuests, menuTrips, rootMenu, scrollView);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
