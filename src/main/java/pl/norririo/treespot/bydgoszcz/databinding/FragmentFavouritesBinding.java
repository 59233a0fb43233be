/*
 * Binds the fragment_favourites layout. inflate builds the tree and passes its root to bind, which
 * fetches fifteen child views by id and wraps one of them, the included tip layout, in its own
 * FavouritesTipBinding before building the holder. Lookups run in a fixed order and stop at the
 * first missing view, which is reported by resource name in a NullPointerException. The root
 * serves twice: as the private rootView returned by getRoot and as the public favouritesRoot
 * field, so both refer to the same ConstraintLayout.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.commonModel.model.event.AppEventList;
import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.commonModel.model.trip.AppTripList;
import pl.norririo.treespot.guideUi.databinding.FavouritesTipBinding;

public final class FragmentFavouritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ImageView favEmptyImage;

  @NonNull
  public final TextView favEmptyMessage;

  @NonNull
  public final AppEventList favouritesEventList;

  @NonNull
  public final AppPlaceList favouritesPlaceList;

  @NonNull
  public final ProgressBar favouritesProgress;

  /**
   * This is the same object as the root returned by getRoot, not a separate child. bind takes it
   * from the cast root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout favouritesRoot;

  @NonNull
  public final AppTripList favouritesTripList;

  @NonNull
  public final FloatingActionButton mapIcon;

  @NonNull
  public final ImageView navigateBike;

  @NonNull
  public final ImageView navigateFoot;

  @NonNull
  public final ImageView navigateMap;

  @NonNull
  public final AppBarLayout placeDetailAppBarLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds a nested binding for the tip layout rather than a View. Its root is the view found under
   * tip_root.
   */
  @NonNull
  public final FavouritesTipBinding tipRoot;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  /**
   * Private, so a holder exists only once bind has found every required view and bound the tip
   * layout.
   */
  private FragmentFavouritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ImageView favEmptyImage,
      @NonNull TextView favEmptyMessage, @NonNull AppEventList favouritesEventList,
      @NonNull AppPlaceList favouritesPlaceList, @NonNull ProgressBar favouritesProgress,
      @NonNull ConstraintLayout favouritesRoot, @NonNull AppTripList favouritesTripList,
      @NonNull FloatingActionButton mapIcon, @NonNull ImageView navigateBike,
      @NonNull ImageView navigateFoot, @NonNull ImageView navigateMap,
      @NonNull AppBarLayout placeDetailAppBarLayout, @NonNull TabLayout tabLayout,
      @NonNull FavouritesTipBinding tipRoot,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.favEmptyImage = favEmptyImage;
    this.favEmptyMessage = favEmptyMessage;
    this.favouritesEventList = favouritesEventList;
    this.favouritesPlaceList = favouritesPlaceList;
    this.favouritesProgress = favouritesProgress;
    this.favouritesRoot = favouritesRoot;
    this.favouritesTripList = favouritesTripList;
    this.mapIcon = mapIcon;
    this.navigateBike = navigateBike;
    this.navigateFoot = navigateFoot;
    this.navigateMap = navigateMap;
    this.placeDetailAppBarLayout = placeDetailAppBarLayout;
    this.tabLayout = tabLayout;
    this.tipRoot = tipRoot;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout parameters here.
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouritesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found. With map_icon absent, the seven earlier lookups succeed and id ends as R.id.map_icon.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.fav_empty_image;
      ImageView favEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (favEmptyImage == null) {
        break missingId;
      }

      id = R.id.fav_empty_message;
      TextView favEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (favEmptyMessage == null) {
        break missingId;
      }

      id = R.id.favourites_event_list;
      AppEventList favouritesEventList = ViewBindings.findChildViewById(rootView, id);
      if (favouritesEventList == null) {
        break missingId;
      }

      id = R.id.favourites_place_list;
      AppPlaceList favouritesPlaceList = ViewBindings.findChildViewById(rootView, id);
      if (favouritesPlaceList == null) {
        break missingId;
      }

      id = R.id.favourites_progress;
      ProgressBar favouritesProgress = ViewBindings.findChildViewById(rootView, id);
      if (favouritesProgress == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, so this step cannot break the block and
      // leaves id unchanged. A root that is not a ConstraintLayout throws ClassCastException here,
      // before the remaining lookups run.
      ConstraintLayout favouritesRoot = (ConstraintLayout) rootView;

      id = R.id.favourites_trip_list;
      AppTripList favouritesTripList = ViewBindings.findChildViewById(rootView, id);
      if (favouritesTripList == null) {
        break missingId;
      }

      id = R.id.map_icon;
      FloatingActionButton mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.navigate_bike;
      ImageView navigateBike = ViewBindings.findChildViewById(rootView, id);
      if (navigateBike == null) {
        break missingId;
      }

      id = R.id.navigate_foot;
      ImageView navigateFoot = ViewBindings.findChildViewById(rootView, id);
      if (navigateFoot == null) {
        break missingId;
      }

      id = R.id.navigate_map;
      ImageView navigateMap = ViewBindings.findChildViewById(rootView, id);
      if (navigateMap == null) {
        break missingId;
      }

      id = R.id.place_detail_app_bar_layout;
      AppBarLayout placeDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tip_root;
      // Found as a plain View because it is the root of an included layout, which is then bound by
      // FavouritesTipBinding.
      View tipRoot = ViewBindings.findChildViewById(rootView, id);
      if (tipRoot == null) {
        break missingId;
      }
      // Runs before toolbar_collapsing is looked up, so the tip's views are bound first even when
      // the toolbar then turns out to be missing and bind throws.
      FavouritesTipBinding binding_tipRoot = FavouritesTipBinding.bind(tipRoot);

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // rootView is cast again for the constructor; it is the same object already held in
      // favouritesRoot.
      return new FragmentFavouritesBinding((ConstraintLayout) rootView, bottomAppBar, favEmptyImage,
          favEmptyMessage, favouritesEventList, favouritesPlaceList, favouritesProgress,
          favouritesRoot, favouritesTripList, mapIcon, navigateBike, navigateFoot, navigateMap,
          placeDetailAppBarLayout, tabLayout, binding_tipRoot, toolbarCollapsing);
    }
    // Reached only by a break. The full resource name of id, such as <package>:id/map_icon, is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
