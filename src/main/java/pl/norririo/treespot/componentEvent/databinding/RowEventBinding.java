/*
 * Resolves the child views of the row_event layout into typed public fields, so a row's category
 * image, date, favourites container and icon, image, name and photo card are each found once. Both
 * inflate overloads inflate the layout and hand the result to bind. bind looks up all seven
 * children and builds the binding only when every one is present; otherwise it throws.
 */
package pl.norririo.treespot.componentEvent.databinding;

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
import pl.norririo.treespot.commonUi.textView.SecondaryCardTextView;
import pl.norririo.treespot.componentEvent.R;
import pl.norririo.treespot.componentFavourites.ui.FavouritesListView;

public final class RowEventBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is always a MaterialCardView because bind casts
   * the root view to that type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CategoryImageView itemCategoryImage;

  @NonNull
  public final SecondaryCardTextView itemDate;

  @NonNull
  public final FrameLayout itemFavouritesContainer;

  @NonNull
  public final FavouritesListView itemFavouritesIcon;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final MaterialCardView rowPhotoContainer;

  private RowEventBinding(@NonNull MaterialCardView rootView,
      @NonNull CategoryImageView itemCategoryImage, @NonNull SecondaryCardTextView itemDate,
      @NonNull FrameLayout itemFavouritesContainer,
      @NonNull FavouritesListView itemFavouritesIcon, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull MaterialCardView rowPhotoContainer) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemDate = itemDate;
    this.itemFavouritesContainer = itemFavouritesContainer;
    this.itemFavouritesIcon = itemFavouritesIcon;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.rowPhotoContainer = rowPhotoContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated row gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can generate layout params, and the false flag leaves
    // attaching to the addView call below. A caller passing attachToParent true with a null parent
    // gets a NullPointerException from addView.
    View root = inflater.inflate(R.layout.row_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required child.
    return bind(root);
  }

  @NonNull
  public static RowEventBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception below.
    int id;
    // Any failed lookup breaks out of this labelled block to the exception code after it, so the
    // return inside runs only when every view was found. Because the checks run in this order, the
    // reported id is the first missing one.
    missingId: {
      id = R.id.item_category_image;
      CategoryImageView itemCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCategoryImage == null) {
        break missingId;
      }

      id = R.id.item_date;
      SecondaryCardTextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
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

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.row_photo_container;
      MaterialCardView rowPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowPhotoContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a MaterialCardView.
      return new RowEventBinding((MaterialCardView) rootView, itemCategoryImage, itemDate,
          itemFavouritesContainer, itemFavouritesIcon, itemImage, itemName, rowPhotoContainer);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
