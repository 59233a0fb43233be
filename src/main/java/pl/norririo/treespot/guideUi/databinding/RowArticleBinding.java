/*
 * Binds the row_article layout, a card row, into typed fields for the date, the image, the name,
 * the name's container and an inner photo card. Inflation passes the root to bind, which looks up
 * those five views below the root in a fixed order. It stops at the first missing view and reports
 * its resource name in a NullPointerException; otherwise it returns a holder with all five views
 * plus the root.
 */
package pl.norririo.treespot.guideUi.databinding;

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

import pl.norririo.treespot.commonUi.textView.SecondaryCardTextView;
import pl.norririo.treespot.guideUi.R;

public final class RowArticleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final SecondaryCardTextView itemDate;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LinearLayout nameContainer;

  /**
   * This is not rootView: it is an inner card found by id below the root, while rootView is the
   * outer card passed to bind.
   */
  @NonNull
  public final MaterialCardView rowPhotoContainer;

  private RowArticleBinding(@NonNull MaterialCardView rootView,
      @NonNull SecondaryCardTextView itemDate, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull LinearLayout nameContainer,
      @NonNull MaterialCardView rowPhotoContainer) {
    this.rootView = rootView;
    this.itemDate = itemDate;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.nameContainer = nameContainer;
    this.rowPhotoContainer = rowPhotoContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only provides layout params, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The five lookups run in this order; if item_date and item_name are both absent, id is
      // still R.id.item_date at the break, so the message names item_date.
      id = R.id.item_date;
      SecondaryCardTextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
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

      // rootView must be a MaterialCardView, or this cast throws ClassCastException.
      return new RowArticleBinding((MaterialCardView) rootView, itemDate, itemImage, itemName,
          nameContainer, rowPhotoContainer);
    }
    // id holds the first missing view's id, which becomes a full name such as
    // "<package>:id/row_photo_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
