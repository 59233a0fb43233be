package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.commonUi.CategoryImageView;
import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.commonUi.textView.SecondaryCardTextView;
import pl.norririo.treespot.framework_public_transport.R;

/**
 * A view binding class generated for layout file: R.layout.row_nearby_place
 *
 * Binding usage:
 *
 * RowNearbyPlaceBinding binding = RowNearbyPlaceBinding.inflate(layoutInflater);
 */
public final class RowNearbyPlaceBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final MaterialCardView rootView;

  /**
   * Field name: itemAddress.
   */
  @NonNull
  public final SecondaryCardTextView itemAddress;

  /**
   * Field name: itemCategoryImage.
   */
  @NonNull
  public final CategoryImageView itemCategoryImage;

  /**
   * Field name: itemImage.
   */
  @NonNull
  public final ImageView itemImage;

  /**
   * Field name: itemLocationInfo.
   */
  @NonNull
  public final LocationView itemLocationInfo;

  /**
   * Field name: itemName.
   */
  @NonNull
  public final TextView itemName;

  /**
   * Field name: nameContainer.
   */
  @NonNull
  public final LinearLayout nameContainer;

  /**
   * Field name: rowPhotoContainer.
   */
  @NonNull
  public final MaterialCardView rowPhotoContainer;

  private RowNearbyPlaceBinding(MaterialCardView rootView, SecondaryCardTextView itemAddress,
      CategoryImageView itemCategoryImage, ImageView itemImage, LocationView itemLocationInfo,
      TextView itemName, LinearLayout nameContainer, MaterialCardView rowPhotoContainer) {
    this.rootView = rootView;
    this.itemAddress = itemAddress;
    this.itemCategoryImage = itemCategoryImage;
    this.itemImage = itemImage;
    this.itemLocationInfo = itemLocationInfo;
    this.itemName = itemName;
    this.nameContainer = nameContainer;
    this.rowPhotoContainer = rowPhotoContainer;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates the view of this binding. The view will <em>not</em> be attached to a parent view.
   */
  @NonNull
  public static RowNearbyPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view of this binding and, if {@code attachToParent} is set, adds it to
   * {@code parent}.
   */
  @NonNull
  public static RowNearbyPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.row_nearby_place, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the view of {@code rootView} to this class.
   *
   * @param rootView the already inflated view to bind to this binding.
   * @return a new instance of this binding class.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static RowNearbyPlaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_address;
      SecondaryCardTextView itemAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.item_category_image;
      CategoryImageView itemCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCategoryImage == null) {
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

      id = R.id.name_container;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.row_photo_container;
      MaterialCardView rowPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowPhotoContainer == null) {
        break missingId;
      }

      return new RowNearbyPlaceBinding((MaterialCardView) rootView, itemAddress, itemCategoryImage,
          itemImage, itemLocationInfo, itemName, nameContainer, rowPhotoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
