/*
 * Wraps the trip row layout in typed, non-null references to its child views, so callers reach
 * widgets through fields instead of repeated id lookups. Both inflate overloads inflate the row
 * and pass its root to bind. bind can also be called directly on an existing row view. bind
 * resolves every required id under that root and hands the nested trip info block to
 * RowTripInfoBinding. Only after that does it call the private constructor, so an instance exists
 * only when every view was found. Instances hold nothing but final fields set once.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.commonUi.CategoryImageView;
import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.commonUi.databinding.RowTripInfoBinding;
import pl.norririo.treespot.componentFavourites.ui.FavouritesListView;
import pl.norririo.treespot.guideUi.R;

public final class RowTripBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CategoryImageView itemCategoryImage;

  @NonNull
  public final FrameLayout itemFavouritesContainer;

  @NonNull
  public final FavouritesListView itemFavouritesIcon;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final LocationView itemLocationInfo;

  @NonNull
  public final TextView itemName;

  /**
   * Holds a binding object for the nested info block, not a View; that block's own children are
   * reached through this binding's fields.
   */
  @NonNull
  public final RowTripInfoBinding itemTripInfoLayout;

  @NonNull
  public final MaterialCardView rowPhotoContainer;

  private RowTripBinding(@NonNull MaterialCardView rootView,
      @NonNull CategoryImageView itemCategoryImage,
      @NonNull FrameLayout itemFavouritesContainer,
      @NonNull FavouritesListView itemFavouritesIcon, @NonNull ImageView itemImage,
      @NonNull LocationView itemLocationInfo, @NonNull TextView itemName,
      @NonNull RowTripInfoBinding itemTripInfoLayout, @NonNull MaterialCardView rowPhotoContainer) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemFavouritesContainer = itemFavouritesContainer;
    this.itemFavouritesIcon = itemFavouritesIcon;
    this.itemImage = itemImage;
    this.itemLocationInfo = itemLocationInfo;
    this.itemName = itemName;
    this.itemTripInfoLayout = itemTripInfoLayout;
    this.rowPhotoContainer = rowPhotoContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached, so parent only supplies layout params; the row is added by hand
    // below when attachToParent is true, which keeps the returned root the row itself rather than
    // parent.
    View root = inflater.inflate(R.layout.row_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTripBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on a break id names the first missing view;
    // e.g. if item_image is absent, the three earlier lookups pass, id is R.id.item_image when the
    // block is left, and the exception reports that name.
    missingId: {
      id = R.id.item_category_image;
      CategoryImageView itemCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCategoryImage == null) {
        break missingId;
      }

      id = R.id.item_favourites_container;
      FrameLayout itemFavouritesContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouritesContainer == null) {
        break missingId;
      }

      id = R.id.item_favourites_icon;
      FavouritesListView itemFavouritesIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouritesIcon == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_location_info;
      LocationView itemLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationInfo == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_trip_info_layout;
      // Fetched as a plain View because it is handed to RowTripInfoBinding.bind, which binds the
      // nested block's own children.
      View itemTripInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTripInfoLayout == null) {
        break missingId;
      }
      RowTripInfoBinding binditemTripInfoLayout = RowTripInfoBinding.bind(itemTripInfoLayout);

      id = R.id.row_photo_container;
      MaterialCardView rowPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowPhotoContainer == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a MaterialCardView; any other root type fails with
      // ClassCastException here, but only after all lookups have succeeded.
      return new RowTripBinding((MaterialCardView) rootView, itemCategoryImage,
          itemFavouritesContainer, itemFavouritesIcon, itemImage, itemLocationInfo, itemName,
          binditemTripInfoLayout, rowPhotoContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
